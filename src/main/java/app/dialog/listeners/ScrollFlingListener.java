/*
 * Uses RecyclerView fling callbacks to keep a FastScrollHandler's track measurements up to date.
 * When the item count differs from the last seen count, it measures the view and content again and
 * either enables the thumb or resets it with showThumb.
 */
package app.dialog.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.Y_2;

public final class ScrollFlingListener extends RecyclerView.OnFlingListener {
    
    public final RecyclerView recyclerView;
    
    public final FastScrollHandler scroller;
    
    public ScrollFlingListener(FastScrollHandler scroller, RecyclerView recyclerView) {
        this.scroller = scroller;
        this.recyclerView = recyclerView;
    }
    
    // Never consumes the fling; recomputes the fast-scroll track when the item count changed
    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        RecyclerView rv = this.recyclerView;
        
        RecyclerView.Adapter adapter = rv.getAdapter();
        
        if (adapter != null) {
            // Register the data observer only once, marked through the view tag
            if (rv.getTag() == null) {
                // The view tag works as a once-only flag. Any tag already on this RecyclerView
                // also skips registering the observer.
                rv.setTag("data_observer");
                
                adapter.registerAdapterDataObserver(
                    new Y_2(1, this)
                );
            }
            
            int itemCount = adapter.getItemCount();
            
            FastScrollHandler sc = this.scroller;
            
            if (sc.lastItemCount != itemCount) {
                RecyclerView rv2 = sc.recyclerView;
                sc.viewHeight = rv2.getHeight();
                
                // Content counts as scrollable only when it is more than twice the visible height:
                // 2500px in a 1000px view qualifies, 1800px does not. This method never sets it
                // back to false.
                if (rv2.computeVerticalScrollRange() > sc.viewHeight * 2) {
                    sc.scrollable = true;
                }
                
                if (sc.scrollable) {
                    int top = rv2.getTop();
                    int padding = sc.padding;
                    sc.minTop = top + padding;
                    // For example, top 0, bottom 1000, padding 16px and a 120px container give
                    // minTop 16, maxTop 864 and trackLength 848.
                    sc.maxTop = rv2.getBottom() - padding - sc.container.getHeight();
                    sc.trackLength = sc.maxTop - sc.minTop;
                }
                
                if (!sc.scrollable) {
                    sc.showThumb();
                } else {
                    sc.autoHide = false;
                }
            }
            
            // Recorded on every fling, so the measuring runs only again after the count changes.
            sc.lastItemCount = itemCount;
        }
        
        return false;
    }
}
