/*
 * Lists the chained setters used to configure a title-and-arrow row: the id variants, layout, span
 * size, bind and unbind callbacks, title, rightText and the click listener.
 * SettingTitleArrowModel_ implements it and returns itself from each setter, so a chain keeps its
 * type.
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

public interface SettingTitleArrowModelBuilder {
    SettingTitleArrowModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);
    SettingTitleArrowModelBuilder id(long id1, long id2);
    SettingTitleArrowModelBuilder id(long id);
    SettingTitleArrowModelBuilder id(@NonNull CharSequence key, long id);
    SettingTitleArrowModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);
    SettingTitleArrowModelBuilder id(@NonNull CharSequence key);
    SettingTitleArrowModelBuilder id(@NonNull Number... ids);
    SettingTitleArrowModelBuilder onBind(OnModelBoundListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> listener);
    SettingTitleArrowModelBuilder onUnbind(OnModelUnboundListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> listener);
    SettingTitleArrowModelBuilder layout(@LayoutRes int layoutRes);
    SettingTitleArrowModelBuilder title(String title);
    /**
     * May be null or empty; the row then shows no right text.
     */
    SettingTitleArrowModelBuilder rightText(String rightText);
    /**
     * This form receives the model and holder on a click and is wrapped into the stored
     * View.OnClickListener; the plain form below is stored as is.
     */
    SettingTitleArrowModelBuilder arrowListener(OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> listener);
    SettingTitleArrowModelBuilder arrowListener(View.OnClickListener arrowListener);
}
