/*
 * Lists the chainable setters used to build a popular-tag row inside an Epoxy controller;
 * ExplorePopularItemModel_ implements them and returns itself from each call.
 */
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

public interface ExplorePopularItemModelBuilder {
  /**
   * The six id overloads all set the id Epoxy uses to match this row across list updates, taking
   * longs, numbers or text keys.
   */
  ExplorePopularItemModelBuilder id(long id);

  ExplorePopularItemModelBuilder id(long id1, long id2);

  ExplorePopularItemModelBuilder id(@NonNull CharSequence key);

  ExplorePopularItemModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

  ExplorePopularItemModelBuilder id(@NonNull CharSequence key, long id);

  ExplorePopularItemModelBuilder id(@NonNull Number... ids);

  ExplorePopularItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Bind and unbind callbacks receive the concrete model together with its holder.
   */
  ExplorePopularItemModelBuilder onBind(
      OnModelBoundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> listener);

  ExplorePopularItemModelBuilder onUnbind(
      OnModelUnboundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> listener);

  ExplorePopularItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Two ways to set the click handler: this form's callback also receives the model, while the
   * plain View.OnClickListener form below gets only the view.
   */
  ExplorePopularItemModelBuilder listener(
      OnModelClickListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> listener);

  ExplorePopularItemModelBuilder listener(View.OnClickListener listener);

  /**
   * The search tag whose name and icon the row shows.
   */
  ExplorePopularItemModelBuilder catalog(SearchTag catalog);
}
