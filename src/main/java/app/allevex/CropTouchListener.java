/*
 * Drives a crop box over a frame view. The box is framed by four margin views whose height or
 * width sets the space above, left of, below and right of it, so moving or resizing the box means
 * resizing those margins. On touch down, the AspectCropper drag state records the point and the
 * starting margins and limits, depending on whether the box or an edge was hit. Each move applies
 * the delta since the last event. With a ratio pair, moves that break bounds are dropped and edge
 * drags resize the other axis. Otherwise values are clamped. A short tap toggles the player
 * controls.
 */
package app.allevex;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import helpers.ActivityHelper;
import listeners.AutoHideRunnable;
import tasks.DeferredAction;

public final class CropTouchListener 
        implements View.OnTouchListener
{
  public EditorFragment editor;
  
  public View cropView;
  public View topHandle;
  public View leftHandle;
  public View bottomHandle;
  public View rightHandle;
  public View frameView;
  
  /**
   * Drag state for the current gesture. When it is null, touches are still consumed but nothing
   * moves.
   */
  public AspectCropper dragState;
  /**
   * Holds the player controls view as target and its delayed hide runnable as payload; both are
   * used only by a tap.
   */
  public ActivityHelper controls;
  /**
   * The down point is used only on release, to tell a tap from a drag.
   */
  public float downX;
  public float downY;
  
  /**
   * Fits the frame to the given ratio within its current size. It first tries full height with
   * width = floor(height / heightRatio * widthRatio). If that is wider than the frame, it keeps
   * the width and sets height = floor(width / widthRatio * heightRatio). For a 1000x800 frame at
   * 16:9, the width would be 1422, which is too wide, so the height becomes 562. At 1:1 the width
   * becomes 800. Only one layout dimension changes. The DeferredAction carrying the ratios is
   * posted to the frame's queue, so it runs later rather than inside this call.
   */
  public final void fitAspectRatio(
          int widthRatio,
          int heightRatio,
          int[] ratios)
  {
    View frame = frameView;
    int width = frame.getWidth();
    int height = frame.getHeight();
    ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
    float heightF = heightRatio;
    float widthF = widthRatio;
    int fittedWidth = (int)Math.floor(height / (heightF * 1.0F) * widthF);
    if (fittedWidth > width) {
      layoutParams.height = (int)Math.floor(width / (widthF * 1.0F) * heightF);
    } else {
      layoutParams.width = fittedWidth;
    }
    frame.setLayoutParams(layoutParams);
    frame.post(new DeferredAction(this, ratios, 27, false));
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent event)
  {
    // Masked action codes: 0 is down, 1 is up and 2 is move. Any other action returns false and is
    // left unhandled.
    int action = event.getActionMasked();
    if (action == 0)
    {
      downX = event.getX();
      downY = event.getY();
      
      // The touch point is stored before updateEdgeFlags(true) runs, and insideCrop and the edge
      // flags are read only after that call.
      AspectCropper cropper = dragState;
      
      if (cropper != null)
      {
        cropper.touchX = event.getX();
        cropper.touchY = event.getY();
        cropper.updateEdgeFlags(true);
        boolean insideCrop = cropper.insideCrop;
        int frameWidth = cropper.frameWidth;
        int frameHeight = cropper.frameHeight;
        CropTouchListener overlay = cropper.overlay;
        if (insideCrop)
        {
          // moving the whole box: remember its size and how far it may travel
          cropper.heightOffset = overlay.topHandle.getHeight();
          cropper.widthOffset = overlay.leftHandle.getWidth();
          // The limits are the travel left for the top and left margins: frame size minus box
          // size. For example, 1000 - 400 = 600.
          cropper.maxVertical = frameHeight - overlay.cropView.getHeight();
          cropper.maxHorizontal = frameWidth - overlay.cropView.getWidth();
          cropper.dragHeight = overlay.cropView.getHeight();
          cropper.dragWidth = overlay.cropView.getWidth();
        }
        else
        {
          boolean leftEdge = cropper.leftEdge;
          int[] ratios = cropper.ratios;
          int minCropSize = cropper.minCropSize;
          // No left or right edge was hit, so a top or bottom edge is dragged. dragHeight starts
          // as that edge's margin, heightOffset is the opposite margin, and maxVertical leaves
          // room for the opposite margin plus minCropSize, so the box never gets thinner than
          // minCropSize.
          if (!leftEdge && !cropper.rightEdge)
          {
            cropper.dragHeight = (cropper.topEdge ? overlay.topHandle : overlay.bottomHandle).getHeight();
            cropper.widthOffset = overlay.leftHandle.getWidth();
            cropper.heightOffset = (cropper.topEdge ? overlay.bottomHandle : overlay.topHandle).getHeight();
            cropper.maxVertical = frameHeight - (cropper.topEdge ? overlay.bottomHandle : overlay.topHandle).getHeight() - minCropSize;
            // The horizontal limit is only read when a ratio must be kept, so without one it keeps
            // its older value.
            if (ratios == null) {
              return true;
            }
            cropper.maxHorizontal = frameWidth - overlay.leftHandle.getWidth() - minCropSize;
          }
          else
          {
            // A left or right edge is dragged. dragWidth is that edge's margin, widthOffset is the
            // opposite margin, and maxHorizontal reserves the opposite margin plus minCropSize.
            cropper.dragWidth = (leftEdge ? overlay.leftHandle : overlay.rightHandle).getWidth();
            cropper.heightOffset = overlay.topHandle.getHeight();
            cropper.widthOffset = (cropper.leftEdge ? overlay.rightHandle : overlay.leftHandle).getWidth();
            cropper.maxHorizontal = frameWidth - (cropper.rightEdge ? overlay.leftHandle : overlay.rightHandle).getWidth() - minCropSize;
            if (ratios == null) {
              return true;
            }
            cropper.maxVertical = frameHeight - overlay.topHandle.getHeight() - minCropSize;
          }
        }
        return true;
      }
      // Down events are consumed even without a drag state, so the later up and move events of the
      // gesture keep arriving here.
      return true;
    }
    if (action == 1)
    {
      float dx = event.getX() - downX;
      float dy = event.getY() - downY;
      // A movement under 2 pixels on both axes counts as a tap. Anything larger ends a drag.
      if (!(Math.abs(dx) > 2.0F) && !(Math.abs(dy) > 2.0F))
      {
        // a tap shows the player controls, or hides them when already shown
        ActivityHelper helper = controls;
        AutoHideRunnable hideTask = (AutoHideRunnable) helper.payload;
        ((View) helper.target).removeCallbacks(hideTask);
        if (((View) helper.target).getVisibility() != 0)
        {
          ((View) helper.target).setVisibility(0);
          // Any pending hide is removed before a new 5000 ms hide is posted, so repeated taps
          // restart the countdown instead of stacking hides.
          AutoHideRunnable delayedHide = (AutoHideRunnable) helper.payload;
          View target = (View) helper.target;
          target.removeCallbacks(delayedHide);
          target.postDelayed(delayedHide, 5000L);
          return true;
        }
        helper.hide();
        return true;
      }
      AspectCropper cropper = dragState;
      if (cropper != null)
      {
        cropper.updateEdgeFlags(false);
        return true;
      }
      return true;
    }
    if (action != 2) {
      return false;
    }
    // Each move works from the delta between this event and touchX/touchY. Every path below resets
    // them to the event point, so the same movement is never applied twice.
    AspectCropper cropper = dragState;
    if (cropper != null)
    {
      float eventX = event.getX();
      float eventY = event.getY();
      boolean insideCrop = cropper.insideCrop;
      int frameWidth = cropper.frameWidth;
      int frameHeight = cropper.frameHeight;
      int[] ratios = cropper.ratios;
      CropTouchListener overlay = cropper.overlay;
      if (insideCrop)
      {
        float eX = eventX - cropper.touchX;
        float eY = eventY - cropper.touchY;
        // Worked case: frameHeight 1000, box height 400, top margin 100 and a 50 px drag down give
        // newTop 150 and newBottom 1000 - 150 - 400 = 450. With maxVertical 600 both fit, so the
        // move is applied.
        int newTop = (int)Math.floor(cropper.heightOffset + eY);
        int newBottom = frameHeight - newTop - cropper.dragHeight;
        boolean verticalOk;
        // With a ratio, an axis that would leave the frame is rejected whole for this event, so
        // that axis stays where it was.
        if (ratios != null)
        {
          if (newTop >= 0)
          {
            int maxVertical = cropper.maxVertical;
            verticalOk = newTop <= maxVertical && newBottom >= 0 && newBottom <= maxVertical;
          }
          else
          {
            verticalOk = false;
          }
        }
        else
        {
          verticalOk = true;
        }
        int newLeft = (int)Math.floor(cropper.widthOffset + eX);
        int rightWidth = frameWidth - newLeft - cropper.dragWidth;
        boolean horizontalOk;
        if (ratios != null)
        {
          if (newLeft >= 0)
          {
            int maxHorizontal = cropper.maxHorizontal;
            horizontalOk = newLeft <= maxHorizontal && rightWidth >= 0 && rightWidth <= maxHorizontal;
          }
          else
          {
            horizontalOk = false;
          }
        }
        else
        {
          horizontalOk = true;
        }
        int newRight = 0;
        if (ratios == null)
        {
          // without a fixed ratio the box is clamped to the frame instead
          if (newTop < 0) {
            newTop = 0;
          } else if (newTop > cropper.maxVertical) {
            newTop = cropper.maxVertical;
          }
          if (newBottom < 0) {
            newBottom = 0;
          } else if (newBottom > cropper.maxVertical) {
            newBottom = cropper.maxVertical;
          }
          if (newLeft < 0) {
            newLeft = 0;
          } else if (newLeft > cropper.maxHorizontal) {
            newLeft = cropper.maxHorizontal;
          }
          // A negative rightWidth leaves newRight at 0. Otherwise it is capped at maxHorizontal.
          if (rightWidth >= 0)
          {
            newRight = cropper.maxHorizontal;
            if (rightWidth <= newRight) {
              newRight = rightWidth;
            }
          }
        }
        else
        {
          newRight = rightWidth;
        }
        // heightOffset and widthOffset follow the applied top and left margins, so the next move
        // starts from them. A rejected axis keeps its old offset.
        if (verticalOk)
        {
          AspectCropper.setHeight(overlay.topHandle, newTop);
          AspectCropper.setHeight(overlay.bottomHandle, newBottom);
          cropper.heightOffset = newTop;
        }
        if (horizontalOk)
        {
          AspectCropper.setWidth(overlay.leftHandle, newLeft);
          AspectCropper.setWidth(overlay.rightHandle, newRight);
          cropper.widthOffset = newLeft;
        }
      }
      else
      {
        boolean topEdge = cropper.topEdge;
        if (!topEdge && !cropper.bottomEdge)
        {
          boolean leftEdge = cropper.leftEdge;
          if (leftEdge || cropper.rightEdge)
          {
            boolean rightEdge = cropper.rightEdge;
            int dragWidth = cropper.dragWidth;
            // Dragging a left edge rightwards grows the left margin. For a right edge the delta is
            // negated, since moving right shrinks the right margin. The result is the new margin
            // of the dragged edge.
            int newWidth = (int)Math.floor((eventX - cropper.touchX) * (rightEdge ? -1 : 1) + dragWidth);
            int newBottom;
            if (ratios != null)
            {
              // An out-of-range width drops the event but still advances the reference point, so
              // the next move is measured from here.
              if (newWidth < 0 || newWidth > cropper.maxHorizontal)
              {
                cropper.touchY = eventY;
                cropper.touchX = eventX;
                return true;
              }
              // keep the aspect ratio by adjusting the bottom edge too
              int height = (int)Math.floor((frameWidth - cropper.widthOffset - newWidth) / (ratios[0] * 1.0F) * ratios[1]);
              // Worked case: frameWidth 1000, opposite margin 100 and new margin 300 leave a 600
              // px wide box. At 4:3 its height is 450, so with frameHeight 800 and top margin 50
              // the bottom margin becomes 300.
              newBottom = frameHeight - cropper.heightOffset - height;
              if (newBottom < 0 || newBottom > cropper.maxVertical)
              {
                cropper.touchY = eventY;
                cropper.touchX = eventX;
                return true;
              }
            }
            else
            {
              if (newWidth < 0) {
                newWidth = 0;
              } else if (newWidth > cropper.maxHorizontal) {
                newWidth = cropper.maxHorizontal;
              }
              // -1 marks that no bottom margin change is made when there is no ratio.
              newBottom = -1;
            }
            // Margins are written only when the dragged margin actually changed, and dragWidth
            // follows the written value.
            if (newWidth != dragWidth)
            {
              AspectCropper.setWidth(leftEdge ? overlay.leftHandle : overlay.rightHandle, newWidth);
              cropper.dragWidth = newWidth;
              if (newBottom != -1) {
                AspectCropper.setHeight(overlay.bottomHandle, newBottom);
              }
            }
          }
        }
        else
        {
          int newHeight = 0;
          boolean bottomEdge = cropper.bottomEdge;
          int dragHeight = cropper.dragHeight;
          // Same sign rule as the horizontal case: a bottom edge negates the vertical delta, so
          // the result is the dragged edge's new margin.
          int rawHeight = (int)Math.floor((eventY - cropper.touchY) * (bottomEdge ? -1 : 1) + dragHeight);
          int newRight;
          if (ratios != null)
          {
            if (rawHeight < 0 || rawHeight > cropper.maxVertical)
            {
              cropper.touchY = eventY;
              cropper.touchX = eventX;
              return true;
            }
            // keep the aspect ratio by adjusting the right edge too
            int width = (int)Math.floor((frameHeight - cropper.heightOffset - rawHeight) / (ratios[1] * 1.0F) * ratios[0]);
            // Worked case: frameHeight 800, opposite margin 50 and new margin 100 leave a 650 px
            // tall box. At 4:3 its width is floor(650 / 3 * 4) = 866, so with frameWidth 1000 and
            // left margin 100 the right margin is 34.
            newRight = frameWidth - cropper.widthOffset - width;
            if (newRight < 0 || newRight > cropper.maxHorizontal)
            {
              cropper.touchY = eventY;
              cropper.touchX = eventX;
              return true;
            }
            newHeight = rawHeight;
          }
          else
          {
            // Without a ratio, a negative height leaves newHeight at 0. Larger values are capped
            // at maxVertical, and -1 in newRight means the right margin is left alone.
            if (rawHeight >= 0)
            {
              newHeight = cropper.maxVertical;
              if (rawHeight <= newHeight) {
                newHeight = rawHeight;
              }
            }
            newRight = -1;
          }
          if (dragHeight != newHeight)
          {
            AspectCropper.setHeight(topEdge ? overlay.topHandle : overlay.bottomHandle, newHeight);
            cropper.dragHeight = newHeight;
            if (newRight != -1) {
              AspectCropper.setWidth(overlay.rightHandle, newRight);
            }
          }
        }
      }
      cropper.touchY = eventY;
      cropper.touchX = eventX;
      return true;
    }
    return true;
  }
}
