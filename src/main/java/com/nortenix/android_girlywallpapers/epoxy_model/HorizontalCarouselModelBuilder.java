/*
 * Lists the chainable setters for a model that shows a HorizontalCarousel in an Epoxy list: ids,
 * bind and unbind callbacks, span size, and carousel options for its child models, sizing and
 * padding.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.DimenRes;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.List;

public interface HorizontalCarouselModelBuilder {
  HorizontalCarouselModelBuilder id(long id);

  HorizontalCarouselModelBuilder id(long id1, long id2);

  HorizontalCarouselModelBuilder id(@NonNull CharSequence key);

  HorizontalCarouselModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

  HorizontalCarouselModelBuilder id(@NonNull CharSequence key, long id);

  HorizontalCarouselModelBuilder id(@NonNull Number... ids);

  /**
   * Bind and unbind callbacks receive the model and the carousel view itself, as the carousel is
   * its own holder.
   */
  HorizontalCarouselModelBuilder onBind(
      OnModelBoundListener<HorizontalCarouselModel_, HorizontalCarousel> listener);

  HorizontalCarouselModelBuilder onUnbind(
      OnModelUnboundListener<HorizontalCarouselModel_, HorizontalCarousel> listener);

  HorizontalCarouselModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * hasFixedSize and initialPrefetchItemCount tune the carousel's RecyclerView; models supplies
   * the child models it shows.
   */
  HorizontalCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

  HorizontalCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

  HorizontalCarouselModelBuilder models(@NonNull List<? extends EpoxyModel<?>> models);

  /**
   * Takes a float, so a value such as 2.5 sizes items to leave part of the next one visible.
   */
  HorizontalCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

  /**
   * Padding can be given as a Carousel.Padding object, as a count in dp, or as a dimension
   * resource id.
   */
  HorizontalCarouselModelBuilder padding(@Nullable Carousel.Padding padding);

  HorizontalCarouselModelBuilder paddingDp(@Dimension(unit = 0) int paddingDp);

  HorizontalCarouselModelBuilder paddingRes(@DimenRes int paddingRes);
}
