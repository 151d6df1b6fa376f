package app.cardform;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that requests the next page when nearing the end of the list.
 */
public abstract class PagedScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Only the three known manager types yield a last visible position; for any other type it
     * stays 0.
     */
    public final RecyclerView.LayoutManager layoutManager;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    public int threshold = 5;

    public int pageCount = 0; // The current offset index of data you have loaded
    public int lastScrollY = 0; // Total item count seen after the last load

    public boolean loading = true; // True if we are still waiting for the last set of data to load.

    public PagedScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public PagedScrollListener(GridLayoutManager layoutManager, int threshold) {
        this.layoutManager = layoutManager;
        // The threshold argument is given in rows and becomes items here, so 2 rows with 4 spans
        // gives 8 items.
        this.threshold = threshold * layoutManager.getSpanCount();
    }

    public PagedScrollListener(StaggeredGridLayoutManager layoutManager, int threshold) {
        this.layoutManager = layoutManager;
        this.threshold = threshold * layoutManager.getSpanCount();
    }

    /**
     * State 0 is idle. If the list cannot scroll further down, a scroll-down is simulated so a
     * short list still pages.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == 0) {
            // recyclerView is Idle, check to see if we have reached the bottom
            if (!recyclerView.canScrollVertically(1)) {
                // We have reached the bottom of the list! Act on the event!
                onScrolled(recyclerView, 0, 1);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and layout passes with dy 0 never trigger a load.
        if (dy < 1) return; // not scrolling down

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            for (int i = 0; i < lastPositions.length; i++) {
                if (i == 0) {
                    lastVisibleItem = lastPositions[i];
                } else if (lastPositions[i] > lastVisibleItem) {
                    lastVisibleItem = lastPositions[i];
                }
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // A shrunken dataset resets paging; an empty list waits for the first load before paging
        // again.
        if (totalItemCount < lastScrollY) {
            this.pageCount = 0;
            this.lastScrollY = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > lastScrollY)) {
            loading = false;
            lastScrollY = totalItemCount;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the threshold and need to reload more data.
        // If we do need to reload some more data, we execute loadPage to fetch the data.
        if (!loading && ((lastVisibleItem + threshold) > totalItemCount)) {
            pageCount++;
            loadPage(pageCount);
            loading = true;
        }
    }

    /**
     * page starts at 1 for the first request and increments on each trigger.
     */
    public abstract void loadPage(int page);
}
