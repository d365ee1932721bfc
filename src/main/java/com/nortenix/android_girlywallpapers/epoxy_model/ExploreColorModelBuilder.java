/*
 * Chainable setter interface for ExploreColorModel_, letting id, layout, span size, bgRes, click
 * listener and bind callbacks be set in one expression before the model goes into an Epoxy
 * controller; each method returns the builder.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface ExploreColorModelBuilder {
    ExploreColorModelBuilder id(long id);

    ExploreColorModelBuilder id(long id, long id2);

    ExploreColorModelBuilder id(@NonNull CharSequence key);

    ExploreColorModelBuilder id(@NonNull CharSequence key, long id);

    ExploreColorModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

    /**
     * Number and key overloads merge into one id, which Epoxy uses to tell which model is which
     * between rebuilds.
     */
    ExploreColorModelBuilder id(@NonNull Number... ids);

    ExploreColorModelBuilder layout(@LayoutRes final int layoutRes);

    ExploreColorModelBuilder spanSizeOverride(@Nullable final EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Takes a drawable resource id, applied as the item's background on bind.
     */
    ExploreColorModelBuilder bgRes(@DrawableRes int bgRes);

    ExploreColorModelBuilder onClickListener(View.OnClickListener onClickListener);

    /**
     * Overload for a click listener that also receives the model and its holder.
     */
    ExploreColorModelBuilder onClickListener(
            OnModelClickListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> onClickListener);

    ExploreColorModelBuilder onBind(OnModelBoundListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> onBind);

    ExploreColorModelBuilder onUnbind(OnModelUnboundListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> onUnbind);

}
