/*
 * Drives a draggable fast-scroll thumb, held in a LinearLayout, for a RecyclerView. Dragging moves
 * the thumb between minTop and maxTop and scrolls the list to the matching item.
 * ScrollFlingListener fills minTop, maxTop, trackLength and scrollable whenever the item count
 * changes. hideRunnable is cancelled while a finger is down and posted two seconds after release.
 * showThumb resets these flags and collapses an expanded thumb.
 */
package app.dialog.listeners;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.anim.AnimationUpdateListener;
import tasks.EmptyFolderRunnable;
import helpers.ChunkRequester;

public final class FastScrollHandler implements View.OnTouchListener {
    
    public final RecyclerView recyclerView;
    public final LinearLayout container;
    public int minTop;
    public int maxTop;
    public int trackLength;
    public boolean scrollable;
    public boolean expanded;
    public boolean dragging;
    public boolean autoHide;
    public int viewHeight;
    public int lastItemCount;
    public float touchStartY;
    public final int padding;
    public final EmptyFolderRunnable hideRunnable;
    
    public FastScrollHandler(RecyclerView recyclerView, LinearLayout container) {
        // Starting at -1 makes the first fling always count as a change in item count, so the
        // track is measured at least once.
        this.lastItemCount = -1;
        this.autoHide = true;
        this.touchStartY = 0.0f;
        // Inset kept at both ends of the thumb's track.
        this.padding = ChunkRequester.dpToPx(6);
        
        // Runnable for auto-hide behavior
        this.hideRunnable = new EmptyFolderRunnable(28, this);

        this.recyclerView = recyclerView;
        this.container = container;
        
        this.recyclerView.addOnScrollListener(new androidx.recyclerview.widget.i(1, this));
        
        this.recyclerView.setOnFlingListener(new ScrollFlingListener(this, recyclerView));
    }
    
    public final void showThumb() {
        this.autoHide = true;
        this.scrollable = false;
        if (this.expanded) {
            this.expanded = false;
            animateWidth();
        }
        this.container.removeCallbacks(this.hideRunnable);
    }
    
    // Animates between 15dp and 60dp depending on the expanded state
    public final void animateWidth() {
        // The end width follows the current expanded flag and the start width is the other size.
        // With expanded set to false, the thumb animates from 60dp down to 15dp; with it set to
        // true, from 15dp up to 60dp.
        int endDp = this.expanded ? 15 : 60;
        int startDp = endDp != 15 ? 15 : 60;
        
        ValueAnimator animator = ValueAnimator.ofInt(
                ChunkRequester.dpToPx(startDp),
                ChunkRequester.dpToPx(endDp)
        );
        animator.setDuration(500L);
        animator.addUpdateListener(new AnimationUpdateListener(2, this));
        animator.start();
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = true;
                this.touchStartY = event.getY();
                this.container.removeCallbacks(this.hideRunnable);
                return true;
                
            case MotionEvent.ACTION_UP:
                this.dragging = false;
                this.container.postDelayed(this.hideRunnable, 2000L);
                return true;
                
            case MotionEvent.ACTION_MOVE:
                // The finger's movement since ACTION_DOWN is added to the thumb's current top and
                // then clamped to the track. For example, thumb at 100, start y 10, now y 30 gives
                // 120, which is kept if it lies within minTop..maxTop.
                float y = (event.getY() - this.touchStartY) + view.getY();
                float previousY = view.getY();
                float yPos = y < ((float) this.minTop) ? this.minTop : y > ((float) this.maxTop) ? this.maxTop : y;
                
                // A thumb pinned at either end does not move, so no scroll is issued.
                if (yPos == previousY) {
                    return true;
                }
                
                view.setY(yPos);
                // The thumb's share of the track picks the item. For example, with minTop 50,
                // trackLength 400 and yPos 250, the fraction is 0.5, which for 200 items scrolls
                // to position 100.
                float fraction = (yPos - this.minTop) / this.trackLength;
                RecyclerView rv = this.recyclerView;
                
                // Scroll to the item matching the thumb position
                rv.scrollToPosition((int) (fraction * rv.getAdapter().getItemCount()));
                return true;
                
            default:
                return false;
        }
    }
}
