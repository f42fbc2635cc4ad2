/*
 * Computes, at touch down, the x range a trim handle may be dragged in, from the handle flags and
 * the other handles' positions. It also clears all three handle view tags, so a tag can only mark
 * a handle pushed during the new gesture.
 */
package app.allevex;

public final class DragBounds
{
  public final MediaItem state;
  public float left;
  public float right;
  public final float width;
  
  public DragBounds(TrimTouchListener touchListener)
  {
    state = (MediaItem) touchListener.editor.playerControls.player.getCurrentMediaItem().localConfiguration.tag;
    
    int mHandleWidth = touchListener.handleWidth;
    
    // Middle handle range: from the left handle's right side to the right handle's x, each shifted
    // back by half of trackWidth.
    if (touchListener.centerHandle)
    {
      float eX = touchListener.editor.leftHandleView.getX() + mHandleWidth;
      float trWidth = touchListener.trackWidth;
      float trHWidth = trWidth / 2.0F;
      
      left = (eX - trHWidth);
      right = (touchListener.editor.rightHandleView.getX() - trWidth + trHWidth);
    }
    else if (touchListener.leftHandle)
    {
      left = touchListener.leftLimit;
      right = (touchListener.rightLimit - mHandleWidth + touchListener.editor.handlePadding * 2);
    }
    else if (touchListener.rightHandle)
    {
      left = (touchListener.leftLimit + mHandleWidth - touchListener.editor.handlePadding * 2);
      right = touchListener.rightLimit;
    }
    // With no handle flag set, left, right and width all stay 0.
    width = (right - left);
    
    touchListener.editor.centerHandleView.setTag(null);
    touchListener.editor.leftHandleView.setTag(null);
    touchListener.editor.rightHandleView.setTag(null);
  }
}
