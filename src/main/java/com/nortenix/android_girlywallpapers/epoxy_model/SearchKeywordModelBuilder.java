/*
 * Declares the chainable setters a controller uses to configure a search keyword model, each
 * returning the builder so calls can be strung together.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface SearchKeywordModelBuilder {
  SearchKeywordModelBuilder id(long id);

  SearchKeywordModelBuilder id(long id1, long id2);

  SearchKeywordModelBuilder id(@NonNull CharSequence key);

  SearchKeywordModelBuilder id(@NonNull CharSequence key, long id);

  SearchKeywordModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

  SearchKeywordModelBuilder id(@NonNull Number... ids);

  SearchKeywordModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The bound callback runs after each bind of the model, and the unbound one after each unbind.
   */
  SearchKeywordModelBuilder onBind(OnModelBoundListener<SearchKeywordModel_, SearchKeywordModel.SearchKeywordHolder> listener);

  SearchKeywordModelBuilder onUnbind(OnModelUnboundListener<SearchKeywordModel_, SearchKeywordModel.SearchKeywordHolder> listener);

  SearchKeywordModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  SearchKeywordModelBuilder name(String name);

  /**
   * In the hot keyword case, zero selects the large bold look and any other value selects the
   * small normal one.
   */
  SearchKeywordModelBuilder fontSize(@DimenRes int fontSize);

  SearchKeywordModelBuilder color(@ColorRes int color);

  /**
   * Prefix to highlight when isHotKeyWords is false; when null, bind sets no highlighted text.
   */
  SearchKeywordModelBuilder keyWords(String keyWords);

  SearchKeywordModelBuilder isHotKeyWords(boolean isHotKeyWords);

  /**
   * A model click listener is wrapped into a plain View.OnClickListener, and null clears it.
   */
  SearchKeywordModelBuilder listener(
      OnModelClickListener<SearchKeywordModel_, SearchKeywordModel.SearchKeywordHolder> listener);

  SearchKeywordModelBuilder listener(View.OnClickListener listener);
}
