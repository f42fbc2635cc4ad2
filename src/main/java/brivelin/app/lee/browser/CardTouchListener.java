package brivelin.app.lee.browser;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the floating download button be dragged around the screen; a touch that does not move is a
 * click. startX/startY hold where the finger went down (-1 when no drag is going on).
 */
public final class CardTouchListener implements View.OnTouchListener {
    public float startX;
    public float startY;
    public float viewX;
    public float viewY;
    public boolean dragging;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                viewX = view.getX();
                viewY = view.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - startX;
                float dy = event.getRawY() - startY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) return true;
                dragging = true;
                View parent = (View) view.getParent();
                float x = Math.max(0, Math.min(viewX + dx, parent.getWidth() - view.getWidth()));
                float y = Math.max(0, Math.min(viewY + dy, parent.getHeight() - view.getHeight()));
                view.setX(x);
                view.setY(y);
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging) view.performClick();
                startX = -1.0F;
                startY = -1.0F;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                startX = -1.0F;
                startY = -1.0F;
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}
