/*
 * Lists the chained setters for a rectangle-ad row; each returns the builder so calls can chain.
 * The row has no attributes of its own, so only identity, layout, span size and bind/unbind
 * callbacks can be set.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface RectAdModelBuilder {

    /**
     * The id overloads give the row a stable identity from numbers, text keys or a key plus
     * number, which the controller uses to match rows across updates.
     */
    RectAdModelBuilder id(long id);

    RectAdModelBuilder id(long id1, long id2);

    RectAdModelBuilder id(@NonNull Number... ids);

    RectAdModelBuilder id(@NonNull CharSequence key);

    RectAdModelBuilder id(@NonNull CharSequence key1, @NonNull CharSequence... keys);

    RectAdModelBuilder id(@NonNull CharSequence key, long id);

    /**
     * Replaces the default rect_container_frame_layout; its root still has to be a LinearLayout
     * for the holder.
     */
    RectAdModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Lets the row take a span count other than the default in a grid.
     */
    RectAdModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Callbacks run after each bind and after each unbind of this row.
     */
    RectAdModelBuilder onBind(OnModelBoundListener<RectAdModel_, RectAdModel.RectAdHolder> listener);

    RectAdModelBuilder onUnbind(OnModelUnboundListener<RectAdModel_, RectAdModel.RectAdHolder> listener);
}
