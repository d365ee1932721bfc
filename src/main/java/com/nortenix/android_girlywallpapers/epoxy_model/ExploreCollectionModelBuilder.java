/*
 * Chainable setter interface that ExploreCollectionModel_ implements; every method returns the
 * builder, so id, url, listener and callbacks can be set in one expression before the model is
 * added to an Epoxy controller.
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

public interface ExploreCollectionModelBuilder {
    ExploreCollectionModelBuilder id(long id);

    ExploreCollectionModelBuilder id(long id, long id2);

    ExploreCollectionModelBuilder id(@NonNull CharSequence key);

    ExploreCollectionModelBuilder id(@NonNull CharSequence key, long id);

    /**
     * Several keys or numbers are combined into one model id, which Epoxy uses to match models
     * across rebuilds.
     */
    ExploreCollectionModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

    ExploreCollectionModelBuilder id(@NonNull Number... ids);

    ExploreCollectionModelBuilder layout(@LayoutRes final int layoutRes);

    ExploreCollectionModelBuilder spanSizeOverride(@Nullable final EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ExploreCollectionModelBuilder url(String url);

    ExploreCollectionModelBuilder listener(View.OnClickListener listener);

    /**
     * Takes a model-aware click listener; the implementation wraps it in
     * WrappedEpoxyModelClickListener, and null clears it.
     */
    ExploreCollectionModelBuilder listener(OnModelClickListener<ExploreCollectionModel_, ExploreCollectionModel.ExploreCollectionHolder> listener);

    /**
     * The implementation calls this after bind; the onUnbind listener runs after unbind.
     */
    ExploreCollectionModelBuilder onBind(OnModelBoundListener<ExploreCollectionModel_, ExploreCollectionModel.ExploreCollectionHolder> onBind);

    ExploreCollectionModelBuilder onUnbind(OnModelUnboundListener<ExploreCollectionModel_, ExploreCollectionModel.ExploreCollectionHolder> onUnbind);

}
