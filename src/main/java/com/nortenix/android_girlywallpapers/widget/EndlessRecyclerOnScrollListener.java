package com.nortenix.android_girlywallpapers.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once when scrolling down near the end. Another call is allowed only after the
 * item count has grown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 1; // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int previousTotalItemCount = 0;
    /**
     * Starts as true so the first downward scroll only records the current count instead of
     * loading.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;

    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerOnScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        // The threshold is scaled by span count. With 3 spans, loading starts once the last
        // visible item is within 3 of the end.
        visibleThreshold *= layoutManager.getSpanCount();
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public EndlessRecyclerOnScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold *= layoutManager.getSpanCount();
    }

    /**
     * Returns the largest position across all spans, or 0 for an empty array.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        // Only react when scrolling down
        if (dy <= 0) {
            return;
        }
        // get total amount of items within dataset
        int itemCount = mLayoutManager.getItemCount();

        int lastVisibleItem = 0;
        // Any other layout manager leaves lastVisibleItem at 0.
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager)
                    .findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        // If the total item count is zero and the previous isn't, assume the
        // list is invalidated and should be reset back to initial state
        if (itemCount < previousTotalItemCount) {
            this.previousTotalItemCount = itemCount;
            if (itemCount == 0) {
                this.loading = true;
            }
        }
        // Only a count that has grown past the recorded one means the requested page arrived, so
        // loading is cleared; scrolling on before that asks for nothing more.
        if (loading && itemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = itemCount;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItem + visibleThreshold) >= itemCount) {
            onLoadMore(itemCount, view);
            loading = true;
        }
    }

    /**
     * Empty by default, for subclasses to fetch the next page. itemCount is the total at the
     * moment of triggering.
     */
    public void onLoadMore(int itemCount, RecyclerView view) {

    }

    /**
     * Call this after replacing the data set, so the next scroll treats the list as new.
     */
    public void resetState() {
        this.previousTotalItemCount = 0;
        this.loading = true;
    }
}
