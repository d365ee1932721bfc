/*
 * Lists the chained setters offered for HotImageTwoAdsModel: id overloads, bind and unbind
 * callbacks, layout, span size and the two model attributes. Each returns the builder, so calls
 * chain. HotImageTwoAdsModel_ implements it and narrows each return type to itself.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.nortenix.android_girlywallpapers.mvvm.model.HotRowData;

public interface HotImageTwoAdsModelBuilder {
  HotImageTwoAdsModelBuilder id(long id);

  HotImageTwoAdsModelBuilder id(long id1, long id2);

  HotImageTwoAdsModelBuilder id(@NonNull CharSequence key);

  HotImageTwoAdsModelBuilder id(@NonNull CharSequence key, long id);

  /**
   * Combines one key with any number of further keys into the model id.
   */
  HotImageTwoAdsModelBuilder id(@NonNull CharSequence key1, @NonNull CharSequence... key2);

  HotImageTwoAdsModelBuilder id(@NonNull Number... ids);

  HotImageTwoAdsModelBuilder onBind(
      OnModelBoundListener<HotImageTwoAdsModel_, HotImageTwoAdsModel.HotHolder> callback);

  HotImageTwoAdsModelBuilder onUnbind(
      OnModelUnboundListener<HotImageTwoAdsModel_, HotImageTwoAdsModel.HotHolder> callback);

  HotImageTwoAdsModelBuilder layout(@LayoutRes int layoutRes);

  HotImageTwoAdsModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the row of up to two images that bind will draw.
   */
  HotImageTwoAdsModelBuilder mHotRowData(HotRowData mHotRowData);

  HotImageTwoAdsModelBuilder listener(HotImageTwoAdsModel.onItemImageListener listener);
}
