/*
 * Epoxy model for a featured explore tile: the item layout's root view is used as an ImageView,
 * and bind loads url into it with rounded corners through GlideRepository and then sets the click
 * listener.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;

@EpoxyModelClass(layout = R.layout.item_explore_featured)
public abstract class ExploreCollectionModel extends EpoxyModelWithHolder<ExploreCollectionModel.ExploreCollectionHolder>{
    @EpoxyAttribute
    public String url;

    /**
     * Excluded from hashing, so a new listener instance does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener listener;

    public class ExploreCollectionHolder extends EpoxyHolder {
        public ImageView mRoundImageView;
        @Override
        protected void bindView(View itemView) {
            // The layout root must itself be an ImageView, or this cast fails.
            mRoundImageView = (ImageView) itemView;
        }
    }

    @Override
    public void bind(@NonNull ExploreCollectionHolder holder) {
        GlideRepository.loadImageRoundCorner(holder.mRoundImageView, url);
        holder.mRoundImageView.setOnClickListener(listener);
    }
}
