/*
 * Epoxy model for a colour swatch in explore: the layout root is used as an AppCompatImageView
 * whose background becomes the drawable bgRes, with onClickListener attached on bind.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;

@EpoxyModelClass(layout = R.layout.item_explore_color)
public abstract class ExploreColorModel extends EpoxyModelWithHolder<ExploreColorModel.ItemExploreColorHolder> {
    @DrawableRes
    @EpoxyAttribute
    public int bgRes;

    /**
     * Left out of hashing, so replacing the listener is not treated as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener onClickListener;

    public class ItemExploreColorHolder extends EpoxyHolder {
        public AppCompatImageView appCompatImageView;

        @Override
        protected void bindView(View itemView) {
            // Fails with a cast error unless the root view is an AppCompatImageView.
            appCompatImageView = (AppCompatImageView) itemView;
        }
    }

    @Override
    public void bind(@NonNull ItemExploreColorHolder holder) {
        // A bgRes of 0, the int default, removes the background.
        holder.appCompatImageView.setBackgroundResource(bgRes);
        holder.appCompatImageView.setOnClickListener(onClickListener);
    }
}
