package app.cardform;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the visible range comes within threshold items of the chosen end of the
 * list.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    // The minimum amount of items to have beyond your current scroll position
    // before loading more.
    public int threshold = 5;

    public int pageCount = 0; // The current offset index of data you have loaded
    public int lastScrollY = 0; // Total item count seen after the last load

    public boolean loading = true; // True if we are still waiting for the last set of data to load.

    /**
     * Only linear, grid and staggered grid managers are recognised; any other type leaves both
     * visible positions at 0.
     */
    public final RecyclerView.LayoutManager layoutManager;
    public final ScrollDirection orientation;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager, ScrollDirection orientation) {
        this.layoutManager = layoutManager;
        this.orientation = orientation;
    }

    public LoadMoreScrollListener(GridLayoutManager layoutManager, ScrollDirection orientation) {
        this.layoutManager = layoutManager;
        // Threshold is scaled by the span count, so 5 with 3 spans becomes 15 items.
        this.threshold = this.threshold * layoutManager.getSpanCount();
        this.orientation = orientation;
    }

    public LoadMoreScrollListener(StaggeredGridLayoutManager layoutManager, ScrollDirection orientation) {
        this.layoutManager = layoutManager;
        this.threshold = this.threshold * layoutManager.getSpanCount();
        this.orientation = orientation;
    }

    /**
     * Runs on every scroll event, whatever its direction or distance.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;
        int firstVisibleItem = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Holds one last-visible position per span; the largest one is used below.
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            // One first-visible position per span, searched from the end the layout starts at.
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            for (int i = 0; i < lastPositions.length; i++) {
                if (i == 0) {
                    lastVisibleItem = lastPositions[i];
                } else if (lastPositions[i] > lastVisibleItem) {
                    lastVisibleItem = lastPositions[i];
                }
            }

            // This keeps the largest first position across spans, not the smallest.
            for (int i = 0; i < firstPositions.length; i++) {
                if (i == 0) {
                    firstVisibleItem = firstPositions[i];
                } else if (firstPositions[i] > firstVisibleItem) {
                    firstVisibleItem = firstPositions[i];
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        switch (orientation) {
            case TOP:
                // A shrunken dataset means a reset, so paging starts over; an empty list waits for
                // the first load.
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
                // If we do need to reload some more data, we execute onLoadMore to fetch the data.
                if (!loading && (firstVisibleItem < threshold)) {
                    pageCount++;
                    onLoadMore();
                    loading = true;
                }
                break;
            case BOTTOM:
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
                // If we do need to reload some more data, we execute onLoadMore to fetch the data.
                if (!loading && ((lastVisibleItem + threshold) > totalItemCount)) {
                    pageCount++;
                    onLoadMore();
                    loading = true;
                }
                break;
        }
    }

    /**
     * Called once per threshold crossing; loading stays true until the item count grows.
     */
    public abstract void onLoadMore();
}
