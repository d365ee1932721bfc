/*
 * Lists chained setters for ItemLoadMoreModelModel_: id overloads, bind and unbind callbacks and
 * span size, each returning the builder. It has no layout setter or attributes, and its callbacks
 * use ItemLoadMoreModel as the bound object type.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface ItemLoadMoreModelModelBuilder {
  ItemLoadMoreModelModelBuilder id(long id);

  ItemLoadMoreModelModelBuilder id(long id1, long id2);

  ItemLoadMoreModelModelBuilder id(@NonNull CharSequence key);

  ItemLoadMoreModelModelBuilder id(@NonNull CharSequence key, long id);

  ItemLoadMoreModelModelBuilder id(@NonNull CharSequence key1, @NonNull CharSequence... key2);

  ItemLoadMoreModelModelBuilder id(@NonNull Number... ids);

  ItemLoadMoreModelModelBuilder onBind(
      OnModelBoundListener<ItemLoadMoreModelModel_, ItemLoadMoreModel> callback);

  ItemLoadMoreModelModelBuilder onUnbind(
      OnModelUnboundListener<ItemLoadMoreModelModel_, ItemLoadMoreModel> callback);

  /**
   * A null callback is allowed by the annotation.
   */
  ItemLoadMoreModelModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
