/*
 * Declares the chainable setters for the fixed settings item model: ids, layout, bind and unbind
 * callbacks, and span size, each returning the builder.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface SettingBottomModelBuilder {
  /**
   * The id overloads accept numbers, strings or a mix of the two; each gives the model the
   * identity Epoxy uses to match it across builds.
   */
  SettingBottomModelBuilder id(long id);

  SettingBottomModelBuilder id(long id1, long id2);

  SettingBottomModelBuilder id(@NonNull CharSequence key);

  SettingBottomModelBuilder id(@NonNull CharSequence key, long id);

  SettingBottomModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

  SettingBottomModelBuilder id(@NonNull Number... ids);

  SettingBottomModelBuilder layout(@LayoutRes int layoutRes);

  SettingBottomModelBuilder onBind(OnModelBoundListener<SettingBottomModel_, SettingBottomModel.SettingBottomHolder> listener);

  SettingBottomModelBuilder onUnbind(OnModelUnboundListener<SettingBottomModel_, SettingBottomModel.SettingBottomHolder> listener);

  SettingBottomModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
