/*
 * Shows a rectangle ad inside a list row whose inflated root is a LinearLayout. The holder keeps
 * that root, and on each bind the model asks AdsTools whether the device passes its check and then
 * asks the RectAds instance for the same context to place an ad in the container, using one of two
 * argument pairs depending on the result.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.common.android.ads.RectAds;
import com.common.android.ads.tools.AdsTools;
import com.nortenix.android_girlywallpapers.R;

@EpoxyModelClass(layout = R.layout.rect_container_frame_layout)
public abstract class RectAdModel extends EpoxyModelWithHolder<RectAdModel.RectAdHolder> {

    /**
     * Casts the row's root view directly, so the root of rect_container_frame_layout must be a
     * LinearLayout or the cast throws ClassCastException.
     */
    public class RectAdHolder extends EpoxyHolder {
        public LinearLayout mLinearLayout;

        @Override
        protected void bindView(View itemView) {
            mLinearLayout = (LinearLayout) itemView;
        }
    }

    /**
     * Runs on every bind, so the showAdIn call is repeated whenever the row is bound again.
     */
    @Override
    public void bind(@NonNull RectAdHolder holder) {
        final Context context = holder.mLinearLayout.getContext();

        // The result of this check alone decides which of the two showAdIn calls fills the
        // container.
        if (AdsTools.isDeviceFit4MultipleRects(context, 2)) {
            RectAds.getInstance(context).showAdIn(2, 50, holder.mLinearLayout);
        } else {
            RectAds.getInstance(context).showAdIn(1, 1, holder.mLinearLayout);
        }
    }
}
