/*
 * Shows a horizontally scrolling Epoxy carousel that pauses Glide image loads while the list is
 * dragged or settling and resumes them once it comes to rest. The constructor attaches that scroll
 * listener to the shared LinearLayoutManager, and createLayoutManager hands back the same instance
 * as the carousel's layout manager.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.ModelView;
import com.nortenix.android_girlywallpapers.widget.EndlessRecyclerOnScrollListener;
import com.nortenix.android_girlywallpapers.widget.GlideApp;

/**
 * Wraps width and height to content and asks Epoxy to save this view's state, such as scroll
 * position, when it is recycled.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT, saveViewState = true)
public class HorizontalCarousel extends Carousel {
  /**
   * Horizontal and not reversed; the same instance feeds the scroll listener and is returned as
   * the layout manager.
   */
  public final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

  public HorizontalCarousel(Context context) {
    super(context);
    addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          case RecyclerView.SCROLL_STATE_DRAGGING:
            // A Glide failure is printed and swallowed so the scroll callback keeps running.
            try {
              if (getContext() != null) {
                GlideApp.with(getContext()).pauseRequests();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          // Loads resume only at rest, so images queued during a fling start once scrolling stops.
          case RecyclerView.SCROLL_STATE_IDLE:
            try {
              if (getContext() != null) {
                GlideApp.with(getContext()).resumeRequests();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          // Settling after a fling pauses loads just like dragging does.
          case RecyclerView.SCROLL_STATE_SETTLING:
            try {
              if (getContext() != null) {
                GlideApp.with(getContext()).pauseRequests();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
        }
      }
    });
  }

  @Override
  @NonNull
  protected RecyclerView.LayoutManager createLayoutManager() {
    return layoutManager;
  }
}
