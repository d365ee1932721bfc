package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;

/**
 * Chainable setters for ExplorePopularItemModel_. Each returns the builder so calls can be strung
 * together before the model is added.
 */
public interface ExplorePopularItemModelBuilder {
  ExplorePopularItemModelBuilder id(long p0);

  ExplorePopularItemModelBuilder id(long p0, long p1);

  ExplorePopularItemModelBuilder id(@NonNull CharSequence p0);

  /**
   * Builds one id from several strings, for items whose identity spans more than one key.
   */
  ExplorePopularItemModelBuilder id(@NonNull CharSequence p0, @NonNull CharSequence... p1);

  ExplorePopularItemModelBuilder id(@NonNull CharSequence p0, long p1);

  ExplorePopularItemModelBuilder id(@NonNull Number... p0);

  /**
   * Overrides the default item_explore_popular layout.
   */
  ExplorePopularItemModelBuilder layout(@LayoutRes int p0);

  ExplorePopularItemModelBuilder onBind(
      OnModelBoundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> p0);

  ExplorePopularItemModelBuilder onUnbind(
      OnModelUnboundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> p0);

  ExplorePopularItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback p0);

  /**
   * Model-aware click variant: the listener receives the model and holder. Passing null clears the
   * click listener.
   */
  ExplorePopularItemModelBuilder listener(
      OnModelClickListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> p0);

  ExplorePopularItemModelBuilder listener(View.OnClickListener p0);

  /**
   * Catalog drives both equality and what bind shows.
   */
  ExplorePopularItemModelBuilder catalog(SearchTag p0);
}
