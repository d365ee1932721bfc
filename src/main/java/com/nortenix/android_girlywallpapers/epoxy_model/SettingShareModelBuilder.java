/*
 * Lists the chainable setters for building a share row: ids, layout, bind and unbind listeners,
 * span size and the click listener. Each returns the builder, so calls chain inside a controller.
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

public interface SettingShareModelBuilder {
  SettingShareModelBuilder id(long id);

  SettingShareModelBuilder id(@NonNull Number... ids);

  SettingShareModelBuilder id(long id1, long id2);

  SettingShareModelBuilder id(@NonNull CharSequence key);

  /**
   * Several keys given together form one id for the row.
   */
  SettingShareModelBuilder id(@NonNull CharSequence key1, @NonNull CharSequence... otherKeys);

  SettingShareModelBuilder id(@NonNull CharSequence key, long id);

  SettingShareModelBuilder layout(@LayoutRes int layoutRes);

  SettingShareModelBuilder onBind(
      OnModelBoundListener<SettingShareModel_, SettingShareModel.SettingShareHolder> listener);

  SettingShareModelBuilder onUnbind(
      OnModelUnboundListener<SettingShareModel_, SettingShareModel.SettingShareHolder> listener);

  /**
   * Takes a plain view click listener, which is stored as given.
   */
  SettingShareModelBuilder shareListener(View.OnClickListener shareListener);

  /**
   * Takes a listener that is also handed the model and holder. The implementation wraps it into a
   * plain click listener, and null clears the listener.
   */
  SettingShareModelBuilder shareListener(
      OnModelClickListener<SettingShareModel_, SettingShareModel.SettingShareHolder> listener);

  SettingShareModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
