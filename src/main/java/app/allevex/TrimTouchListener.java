/*
 * Handles drags of the three trim bar handles. The left and right handles set the clip's trim
 * start and end; the middle one picks a position in the clip. Touch down picks the handle by view
 * id, builds DragBounds and resets the player's ProgressTracker. Each move clamps the handle's x,
 * pushes the other end handle if they would cross, redraws the shades and converts x into a time
 * in lastPosition. Release writes the trim times to the clip's MediaItem and gives a TrimCommit to
 * the tracker. Handle view tags carry a pushed handle's time until release.
 */
package app.allevex;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import helpers.ActivityHelper;
import brivelin.app.media.CallbackAdapter;
import brivelin.app.media.R;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;
import timeline.OffsetCalculator;

public final class TrimTouchListener 
        implements View.OnTouchListener
{
  public EditorFragment editor;
  
  public int handleWidth;
  
  /**
   * Outer limits that DragBounds uses for the left and right handles.
   */
  public float leftLimit;
  public float rightLimit;
  /**
   * DragBounds uses half of this to offset the middle handle's limits.
   */
  public int trackWidth;
  /**
   * Half of this is taken off each shade width, both during a drag and at release.
   */
  public int thumbSize;
  
  /**
   * selectHandle sets at most one of these three flags.
   */
  public boolean leftHandle;
  public boolean centerHandle;
  public boolean rightHandle;
  
  /**
   * Built on each touch down and cleared on release.
   */
  public DragBounds dragBounds;
  /**
   * The finger's x within the handle at touch down, so the handle keeps the same offset under the
   * finger while moving.
   */
  public float touchDownX;
  /**
   * -1 means no move yet in the current gesture. Otherwise it holds the time in ms of the last
   * handle position.
   */
  public long lastPosition;
  /**
   * Set by the first move, so the time label is shown and the middle handle hidden only once per
   * gesture.
   */
  public boolean moved;
  
  /**
   * Sets a shade's final width through its layout params. Left: left handle x + handleWidth -
   * track left - handlePadding - thumbSize/2, for example 200 + 40 - 20 - 8 - 5 = 207. Right:
   * track right - right handle x - handlePadding - thumbSize/2. Both are rounded, and negative
   * results become 0.
   */
  public static void resizeHandleView(EditorFragment paramEditorFragment,
          TrimTouchListener paramTrimTouchListener,
          boolean resizeLeft)
  {
    if (resizeLeft)
    {
      float f1 = paramEditorFragment.leftHandleView.getX() + paramTrimTouchListener.handleWidth - paramEditorFragment.trackView.getLeft() - paramEditorFragment.handlePadding;
      
      f1 -= paramTrimTouchListener.thumbSize / 2.0F;
      int i = Math.round(f1);
      int j = i < 0 ? 0 : i;
      ViewGroup.LayoutParams layoutParams = paramEditorFragment.leftShadeView.getLayoutParams();
      layoutParams.width = j;
      paramEditorFragment.leftShadeView.setLayoutParams(layoutParams);
    }
    else
    {
      float f1 = paramEditorFragment.trackView.getRight()-paramEditorFragment.rightHandleView.getX()- paramEditorFragment.handlePadding;
      
      f1 -= paramTrimTouchListener.thumbSize / 2.0F;
      int i = Math.round(f1);
      int j = i < 0 ? 0 : i;
      ViewGroup.LayoutParams layoutParams = paramEditorFragment.rightShadeView.getLayoutParams();
      layoutParams.width = j;
      paramEditorFragment.rightShadeView.setLayoutParams(layoutParams);
    }
  }
  
  /**
   * Moves the shades' inner edges directly during a drag. The left shade's right edge goes to left
   * + handleWidth - handlePadding - thumbSize/2, and the right shade's left edge to right +
   * handlePadding + thumbSize/2. Both are rounded and floored at 0. Passing -1 for a side leaves
   * that shade untouched. Release sets the final widths through resizeHandleView.
   */
  public static void applyTrimWidths(EditorFragment editorFragment,
          TrimTouchListener paramTrimTouchListener,
          float left,
          float right)
  {
    if (left != -1.0F)
    {
      float f1 = left + paramTrimTouchListener.handleWidth - editorFragment.handlePadding;
      
      f1 -= paramTrimTouchListener.thumbSize / 2.0F;
      int i = Math.round(f1);
      int j = i < 0 ? 0 : i;
      editorFragment.leftShadeView.setRight(j);
    }
    if (right != -1.0F)
    {
      float f1 = right+editorFragment.handlePadding;
      
      f1 += paramTrimTouchListener.thumbSize / 2.0F;
      int i = Math.round(f1);
      int j = i < 0 ? 0 : i;
      editorFragment.rightShadeView.setLeft(j);
    }
  }
  
  /**
   * Cancels the primary player message whenever one exists, and the secondary message only when
   * both keep flags are false. Each cancelled reference is cleared, so the same message is not
   * cancelled twice.
   */
  public static void cancelPending(
          PlayerControls playerControls,
          boolean keepFirstAction,
          boolean keepLastAction)
  {
    if (playerControls.primarySource != null)
    {
      playerControls.primarySource.cancel();
      playerControls.primarySource = null;
    }
    if ((!keepFirstAction) && (!keepLastAction) && (playerControls.secondarySource != null))
    {
      playerControls.secondarySource.cancel();
      playerControls.secondarySource = null;
    }
  }
  
  /**
   * Starts playback inside the clip. A clip shorter than 1 ms cancels both messages and stops
   * playback instead. Otherwise, with callback set, a one-shot message replaces any earlier one at
   * min(pos + 2000, clip end). A message kept after delivery is placed at the clip end, replacing
   * the previous one. With atLeft, playback starts 2 s before pos but not before the clip start:
   * pos 10000 with start 9000 seeks to 9000.
   */
  public static void scheduleSeek(PlayerControls controls,
          DragBounds dragBounds,
          long pos,
          boolean callback,
          boolean atLeft)
  {
    MediaItem clipRange = dragBounds.state;
    if (clipRange.resolveEnd() - clipRange.resolveStart() < 1L)
    {
      cancelPending(controls, false, false);
      controls.fragment.setPlaybackStopped(true);
    }
    else
    {
      ExoPlayer exoPlayer = controls.player;
      if (callback)
      {
        long end = Math.min(pos + 2000L, clipRange.resolveEnd());
        if (controls.primarySource != null) {
          controls.primarySource.cancel();
        }
        CallbackAdapter adapter = new CallbackAdapter(3, exoPlayer);
        PlayerMessage cr = exoPlayer.createMessage(adapter);
        Looper mainLooper = Looper.getMainLooper();
        cr.setLooper(mainLooper);
        cr.setPosition(end);
        cr.setDeleteAfterDelivery(true);
        cr.send();
        controls.primarySource = cr;
      }
      if (controls.secondarySource != null) {
        controls.secondarySource.cancel();
      }
      ActivityHelper helper = new ActivityHelper(1, exoPlayer, controls);
      PlayerMessage cr = exoPlayer.createMessage(helper);
      Looper mainLooper = Looper.getMainLooper();
      cr.setLooper(mainLooper);
      long end = clipRange.resolveEnd();
      cr.setPosition(end);
      cr.setDeleteAfterDelivery(false);
      cr.send();
      controls.secondarySource = cr;
      
      pos = atLeft ? Math.max(pos - 2000L, clipRange.resolveStart()) : pos;
      exoPlayer.seekTo(pos);
      exoPlayer.setPlayWhenReady(true);
    }
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    EditorFragment editorFragment = editor;
    // With no current media item there is no clip to trim, so touches are not consumed.
    if (editorFragment.playerControls.player.getCurrentMediaItem() == null) {
      return false;
    }
    int i = paramMotionEvent.getActionMasked();
    if (i == 0)
    {
      PlayerControls playerControls = editorFragment.playerControls;
      
      // The handle must be chosen before DragBounds is built, because DragBounds reads the handle
      // flags.
      selectHandle(paramView);
      
      dragBounds = new DragBounds(this);
      
      lastPosition = -1L;
      
      touchDownX = paramMotionEvent.getX();
      moved = false;
      
      ProgressTracker progressTracker = playerControls.progressTracker;
      long releaseDelay = playerControls.lastPosition;
      boolean bCond = (leftHandle);
      boolean cCond = (centerHandle);
      boolean rCond = (rightHandle);
      
      final ApplyTrimTask cState = new ApplyTrimTask(playerControls, bCond, cCond, rCond);
      
      // The tracker is paused and cleared for the new gesture. It keeps the player's last position
      // as its release delay and an ApplyTrimTask built from the handle flags as its release
      // action.
      progressTracker.paused = true;
      progressTracker.position = 0L;
      progressTracker.lastSeekPosition = 0L;
      progressTracker.pendingSeek = false;
      progressTracker.ended = false;
      progressTracker.released = false;
      progressTracker.releaseDelay = releaseDelay;
      progressTracker.releaseAction = cState;
      return true;
    }
    // Up and cancel both finish the gesture the same way.
    if ((i == 1) || (i == MotionEvent.ACTION_CANCEL))
    {
      touchDownX = 0.0F;
      moved = false;
      
      // 8 is GONE, so the time label is visible only during a drag.
      editorFragment.timeLabel.setVisibility(8);
      
      // lastPosition -1 means the finger never moved, so no trim time changes. A non-null tag on
      // the other end handle means this drag pushed it, so that handle's shade and trim time are
      // updated too.
      if ((lastPosition != -1L) && (!centerHandle))
      {
        long event;
        MediaItem clipRange;
        if ((leftHandle) || (editorFragment.leftHandleView.getTag() != null)) {
          resizeHandleView(editorFragment, this, true);
        }
        if ((rightHandle) || (editorFragment.rightHandleView.getTag() != null)) {
          resizeHandleView(editorFragment, this, false);
        }
        if (leftHandle)
        {
          Object tag = editorFragment.rightHandleView.getTag();
          if (tag != null)
          {
            event = ((Long)tag).longValue();
            clipRange = dragBounds.state;
            // The pushed right handle's time becomes the trim end only when it differs. The
            // dragged handle's time then always becomes the trim start.
            if (event != clipRange.trimEndMs)
            {
              clipRange.trimEndMs = event;
              editorFragment.playerControls.showTime(event, false);
            }
          }
          event = lastPosition;
          dragBounds.state.trimStartMs = event;
          editorFragment.playerControls.showTime(event, true);
        }
        else
        {
          // Mirror of the left-handle case: a pushed left handle's time may become the trim start,
          // and lastPosition becomes the trim end.
          Object tag = editorFragment.leftHandleView.getTag();
          if (tag != null)
          {
            event = ((Long)tag).longValue();
            clipRange = dragBounds.state;
            if (event != clipRange.trimStartMs)
            {
              clipRange.trimStartMs = event;
              editorFragment.playerControls.showTime(event, true);
            }
          }
          event = lastPosition;
          dragBounds.state.trimEndMs = event;
          editorFragment.playerControls.showTime(event, false);
        }
      }
      if (!centerHandle)
      {
        long end = dragBounds.state.resolveEnd();
        MediaItem clipRange = dragBounds.state;
        editorFragment.showDuration(end - clipRange.resolveStart());
      }
      PlayerControls playerControls = editorFragment.playerControls;
      DragBounds dragBounds = this.dragBounds;
      long event = lastPosition;
      boolean bCond = (leftHandle);
      boolean cCond = (centerHandle);
      boolean rCond = (rightHandle);
      
      // TrimCommit receives lastPosition even when it is still -1 because the finger never moved.
      final TrimCommit trim = new TrimCommit(playerControls, dragBounds, event, bCond, cCond, rCond);
      
      ProgressTracker progressTracker = playerControls.progressTracker;
      progressTracker.released = false;
      progressTracker.position = event;
      progressTracker.endAction = trim;
      // If the tracker has not ended, seekPending runs now. Otherwise the seek is only marked as
      // pending.
      if (!progressTracker.ended)
      {
        progressTracker.seekPending();
      }
      else
      {
        progressTracker.pendingSeek = true;
      }
      // Clearing the handle and the bounds makes the next gesture start from a fresh touch down.
      lastPosition = -1L;
      selectHandle(null);
      this.dragBounds = null;
      return true;
    }
    if (i != 2) {
      return false;
    }
    // getX is relative to the handle, which moves. Subtracting the down offset and adding the
    // view's x gives the handle's new left, so it stays under the finger. The result is then
    // clamped to dragBounds.
    float mX = paramMotionEvent.getX() - touchDownX + paramView.getX();
    DragBounds dragBounds = this.dragBounds;
    if (mX < dragBounds.left) {
      mX = dragBounds.left;
    } else if (mX > dragBounds.right) {
      mX = dragBounds.right;
    }
    int handle = handleWidth;
    boolean moveLeftHandle;
    boolean moveRightHandle;
    boolean moveCenterHandle;
    if (leftHandle)
    {
      // dragging the left handle pushes the right one along
      float pushX = handle + mX - editorFragment.handlePadding * 2;
      // Handles stay at least handleWidth - 2 * handlePadding apart. With handleWidth 40, padding
      // 8 and the left handle at 300, a right handle left of 324 is moved to 324.
      if (pushX > editorFragment.rightHandleView.getX())
      {
        editorFragment.rightHandleView.setX(pushX);
        applyTrimWidths(editorFragment, this, -1.0F, pushX);
        moveLeftHandle = true;
        moveRightHandle = false;
        moveCenterHandle = false;
      }
      else
      {
        moveLeftHandle = false;
        moveRightHandle = false;
        moveCenterHandle = false;
      }
    }
    else if (rightHandle)
    {
      // dragging the right handle pushes the left one along
      float pushX = mX - handle + editorFragment.handlePadding * 2;
      // Mirror rule: the left handle is pulled back to the right handle's x minus the same gap.
      if (editorFragment.leftHandleView.getX() > pushX)
      {
        editorFragment.leftHandleView.setX(pushX);
        applyTrimWidths(editorFragment, this, pushX, -1.0F);
        
        moveLeftHandle = false;
        moveRightHandle = true;
        moveCenterHandle = false;
      }
      else
      {
        moveRightHandle = false;
        moveLeftHandle = false;
        moveCenterHandle = false;
      }
    }
    else if (centerHandle)
    {
      moveCenterHandle = true;
      moveLeftHandle = false;
      moveRightHandle = false;
    }
    else
    {
      moveLeftHandle = false;
      moveRightHandle = false;
      moveCenterHandle = false;
    }
    // The dragged view moves even when no handle flag is set. Only an end handle's shade follows
    // it.
    paramView.setX(mX);
    if (leftHandle) {
      applyTrimWidths(editorFragment, this, mX, -1.0F);
    } else if (rightHandle) {
      applyTrimWidths(editorFragment, this, -1.0F, mX);
    }
    // For the middle handle, the clip start is added to OffsetCalculator's result. End handle
    // results are used as they are.
    lastPosition = new OffsetCalculator(centerHandle, mX, dragBounds).positionMs;
    
    lastPosition = (lastPosition + (centerHandle ? dragBounds.state.resolveStart() : 0L));
    
    String str = MediaUtils.formatTimeShort(editorFragment.formatBuilder, editorFragment.formatter, lastPosition);
    
    if (centerHandle) {
      editorFragment.positionText.setText(str);
    }
    // 4 is INVISIBLE and 0 is VISIBLE. The first move of an end handle hides the middle handle,
    // and the first move of any handle shows the time label.
    if (!moved)
    {
      if (!centerHandle) {
        editorFragment.centerHandleView.setVisibility(4);
      }
      moved = true;
      editorFragment.timeLabel.setVisibility(0);
    }
    editorFragment.timeLabel.setText(str);
    // A pushed handle gets the dragged handle's time as its tag and its time display. Release
    // reads these tags to commit the pushed trim.
    if (moveRightHandle)
    {
      editorFragment.leftHandleView.setTag(Long.valueOf(lastPosition));
      editorFragment.playerControls.showTime(lastPosition, true);
    }
    if (moveCenterHandle) {
      editorFragment.centerHandleView.setTag(Long.valueOf(lastPosition));
    }
    if (moveLeftHandle)
    {
      editorFragment.rightHandleView.setTag(Long.valueOf(lastPosition));
      editorFragment.playerControls.showTime(lastPosition, false);
    }
    // While an end handle is dragged, the shown duration is the span to the other end: its tag if
    // pushed, or else the clip's resolved bound. The span is floored at 0. For example, left at
    // 4000 with end 10000 shows 6000.
    if ((leftHandle) || (rightHandle))
    {
      long position;
      editorFragment.playerControls.showTime(lastPosition, leftHandle);
      
      long minX;
      if (leftHandle)
      {
        Object cX = editorFragment.rightHandleView.getTag();
        if (cX != null) {
          minX = ((Long)cX).longValue();
        } else {
          minX = dragBounds.state.resolveEnd();
        }
        minX -= lastPosition;
        position = minX;
      }
      else
      {
        Object cX = editorFragment.leftHandleView.getTag();
        if (cX != null) {
          minX = ((Long)cX).longValue();
        } else {
          minX = dragBounds.state.resolveStart();
        }
        position = lastPosition - minX;
      }
      if (position < 0L) {
        position = 0L;
      }
      editorFragment.showDuration(position);
    }
    // Every move reports the new time to the progress tracker.
    editorFragment.playerControls.progressTracker.release(lastPosition);
    return true;
    
  }
  
  /**
   * Clears all three handle flags, then sets the one matching the view id. Null or an unknown id
   * leaves none set, and release uses null to end the gesture.
   */
  public final void selectHandle(View paramView)
  {
    leftHandle = false;
    centerHandle = false;
    rightHandle = false;
    if (paramView == null) {
      return;
    }
    switch (paramView.getId())
    {
    default: 
      break;
    case R.id.playerTrimRight: 
      rightHandle = true;
      break;
    case R.id.playerTrimMiddle: 
      centerHandle = true;
      break;
    case R.id.playerTrimLeft: 
      leftHandle = true;
    }
  }
}
