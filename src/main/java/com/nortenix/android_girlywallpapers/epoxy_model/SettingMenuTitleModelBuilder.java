/*
 * Lists the chainable setters for building a menu title row: ids, layout, bind and unbind
 * listeners, span size and the title text. Each returns the builder, so calls can be chained
 * inside a controller.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface SettingMenuTitleModelBuilder {
  SettingMenuTitleModelBuilder id(long id);

  SettingMenuTitleModelBuilder id(@NonNull Number... ids);

  SettingMenuTitleModelBuilder id(long id1, long id2);

  SettingMenuTitleModelBuilder id(@NonNull CharSequence key);

  /**
   * Several keys given together form one id for the row.
   */
  SettingMenuTitleModelBuilder id(@NonNull CharSequence key1,
      @NonNull CharSequence... otherKeys);

  SettingMenuTitleModelBuilder id(@NonNull CharSequence key, long id);

  SettingMenuTitleModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The listener gets the concrete model type, so it can read the title after bind.
   */
  SettingMenuTitleModelBuilder onBind(
      OnModelBoundListener<SettingMenuTitleModel_, SettingMenuTitleModel.SettingMenuTitleHolder> listener);

  SettingMenuTitleModelBuilder onUnbind(
      OnModelUnboundListener<SettingMenuTitleModel_, SettingMenuTitleModel.SettingMenuTitleHolder> listener);

  SettingMenuTitleModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Sets the text that bind writes into the row's TextView.
   */
  SettingMenuTitleModelBuilder title(String title);
}
