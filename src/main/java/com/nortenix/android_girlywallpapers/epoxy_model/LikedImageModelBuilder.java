/*
 * Lists the chained setters used to configure a liked-image row; each returns the builder so calls
 * can chain, and LikedImageModel_ implements all of them. Ids, layout and span size go to the base
 * model, image and the two click listeners fill the row's attributes, and onBind/onUnbind attach
 * lifecycle callbacks.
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
import com.nortenix.android_girlywallpapers.mvvm.model.Image;

public interface LikedImageModelBuilder {

    /**
     * The id overloads give the row a stable identity from numbers, text keys or a key plus
     * number, which the controller uses to match rows across updates.
     */
    LikedImageModelBuilder id(long id);

    LikedImageModelBuilder id(long id1, long id2);

    LikedImageModelBuilder id(@NonNull Number... ids);

    LikedImageModelBuilder id(@NonNull CharSequence key);

    LikedImageModelBuilder id(@NonNull CharSequence key1, @NonNull CharSequence... keys);

    LikedImageModelBuilder id(@NonNull CharSequence key, long id);

    /**
     * Replaces the default item_home_image layout with another resource.
     */
    LikedImageModelBuilder layout(@LayoutRes int layoutRes);

    LikedImageModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * The image is compared by its own equals when models are diffed, so changing it causes a
     * rebind.
     */
    LikedImageModelBuilder image(Image image);

    LikedImageModelBuilder bigImageListener(View.OnClickListener bigImageListener);

    /**
     * Takes a callback that also receives the model and its holder; the implementation wraps it
     * into a plain click listener.
     */
    LikedImageModelBuilder bigImageListener(OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> bigImageListener);

    LikedImageModelBuilder heartImageListener(View.OnClickListener heartImageListener);

    LikedImageModelBuilder heartImageListener(OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> heartImageListener);

    /**
     * Callbacks run after each bind and after each unbind of this row.
     */
    LikedImageModelBuilder onBind(OnModelBoundListener<LikedImageModel_, LikedImageModel.LikedImageHolder> listener);

    LikedImageModelBuilder onUnbind(OnModelUnboundListener<LikedImageModel_, LikedImageModel.LikedImageHolder> listener);
}
