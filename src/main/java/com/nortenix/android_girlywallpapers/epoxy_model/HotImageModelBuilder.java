package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.nortenix.android_girlywallpapers.mvvm.model.HotRowData;

/**
 * Chainable setters for HotImageModel. Each returns the builder, so the model can be fully
 * configured before it is added to a controller.
 */
public interface HotImageModelBuilder {
  HotImageModelBuilder id(long id);

  HotImageModelBuilder id(long id1, long id2);

  HotImageModelBuilder id(@NonNull CharSequence key);

  HotImageModelBuilder id(@NonNull CharSequence key, long id);

  /**
   * The id overloads fold their parts into one id. Models within one controller need distinct ids.
   */
  HotImageModelBuilder id(@NonNull CharSequence key1, @NonNull CharSequence... key2);

  HotImageModelBuilder id(@NonNull Number... ids);

  HotImageModelBuilder onBind(
      OnModelBoundListener<HotImageModel_, HotImageModel.HotHolder> callback);

  HotImageModelBuilder onUnbind(
      OnModelUnboundListener<HotImageModel_, HotImageModel.HotHolder> callback);

  HotImageModelBuilder layout(@LayoutRes int layoutRes);

  HotImageModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * A null row is allowed. bind then leaves all three places untouched.
   */
  HotImageModelBuilder mHotRowData(HotRowData mHotRowData);

  HotImageModelBuilder listener(HotImageModel.onItemImageListener listener);
}
