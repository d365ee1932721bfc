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

/**
 * Chainable setters for the HorizontalCarousel model. Each returns the builder so calls can be
 * strung together.
 */
public interface HorizontalCarouselModelBuilder {
  HorizontalCarouselModelBuilder id(long p0);

  HorizontalCarouselModelBuilder id(long p0, long p1);

  HorizontalCarouselModelBuilder id(@NonNull CharSequence p0);

  HorizontalCarouselModelBuilder id(@NonNull CharSequence p0, @NonNull CharSequence... p1);

  HorizontalCarouselModelBuilder id(@NonNull CharSequence p0, long p1);

  HorizontalCarouselModelBuilder id(@NonNull Number... p0);

  HorizontalCarouselModelBuilder onBind(
      OnModelBoundListener<HorizontalCarouselModel_, HorizontalCarousel> p0);

  HorizontalCarouselModelBuilder onUnbind(
      OnModelUnboundListener<HorizontalCarouselModel_, HorizontalCarousel> p0);

  HorizontalCarouselModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback p0);

  HorizontalCarouselModelBuilder hasFixedSize(boolean p0);

  /**
   * Number of items prepared ahead when the carousel scrolls into view.
   */
  HorizontalCarouselModelBuilder initialPrefetchItemCount(int p0);

  /**
   * Models drawn inside the carousel. Must not be null.
   */
  HorizontalCarouselModelBuilder models(@NonNull List<? extends EpoxyModel<?>> models);

  /**
   * A fraction is allowed, for example 2.5 shows two whole items and half of a third as a hint to
   * scroll.
   */
  HorizontalCarouselModelBuilder numViewsToShowOnScreen(float p0);

  HorizontalCarouselModelBuilder padding(@Nullable Carousel.Padding p0);

  /**
   * Padding in dp, applied as a single value.
   */
  HorizontalCarouselModelBuilder paddingDp(@Dimension(unit = 0) int p0);

  /**
   * Padding taken from a dimension resource.
   */
  HorizontalCarouselModelBuilder paddingRes(@DimenRes int p0);
}
