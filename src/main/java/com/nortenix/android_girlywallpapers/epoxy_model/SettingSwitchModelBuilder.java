/*
 * Lists the chained setters a caller uses to configure a switch row: the id variants, layout, span
 * size, bind and unbind callbacks, and the two attributes. SettingSwitchModel_ implements it and
 * narrows each return type to itself, so a chain keeps access to its own methods.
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

public interface SettingSwitchModelBuilder {
    SettingSwitchModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);
    SettingSwitchModelBuilder id(long id1, long id2);
    SettingSwitchModelBuilder id(long id);
    SettingSwitchModelBuilder id(@NonNull CharSequence key, long id);
    SettingSwitchModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);
    SettingSwitchModelBuilder id(@NonNull CharSequence key);
    SettingSwitchModelBuilder id(@NonNull Number... ids);
    SettingSwitchModelBuilder onBind(OnModelBoundListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> listener);
    SettingSwitchModelBuilder onUnbind(OnModelUnboundListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> listener);
    SettingSwitchModelBuilder layout(@LayoutRes int layoutRes);
    SettingSwitchModelBuilder hasOpen(boolean hasOpen);
    /**
     * Takes a listener that receives the model and holder; the implementation wraps it into the
     * View.OnClickListener the row stores, and null clears it.
     */
    SettingSwitchModelBuilder switchListener(OnModelClickListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> listener);
    SettingSwitchModelBuilder switchListener(View.OnClickListener switchListener);
}
