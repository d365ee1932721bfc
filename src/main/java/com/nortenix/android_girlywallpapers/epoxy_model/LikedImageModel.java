/*
 * Shows one liked image in a list row inflated from item_home_image: a rounded-corner thumbnail
 * plus a heart icon. The holder looks up both views once, and bind then sets the heart to the
 * liked icon, wires the clicks and loads the thumbnail. Tapping the heart deletes the image from
 * ImageRepository by its id before passing the click on to heartImageListener.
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
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;

@EpoxyModelClass(layout = R.layout.item_home_image)
public abstract class LikedImageModel extends EpoxyModelWithHolder<LikedImageModel.LikedImageHolder> {

    /**
     * Keeps the two image views found in the inflated row, so bind does not search the view tree
     * each time.
     */
    public class LikedImageHolder extends EpoxyHolder {

        public ImageView mHeartImageView;

        public ImageView networkImageView;

        @Override
        protected void bindView(View itemView) {
            networkImageView = itemView.findViewById(R.id.item_image_img_network);
            mHeartImageView = itemView.findViewById(R.id.item_img_like_unlike);
        }
    }

    @EpoxyAttribute
    public Image image;

    /**
     * DoNotHash makes model comparison look only at whether this listener is set, not at the
     * listener itself.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener bigImageListener;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener heartImageListener;

    @Override
    public void bind(@NonNull LikedImageHolder holder) {
        // The icon is always the liked one, since every row of this model shows an image that is
        // already liked.
        holder.mHeartImageView.setImageResource(R.drawable.icon_liked);
        holder.mHeartImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete runs even when no heartImageListener is set, and it needs image to be
                // non-null when the heart is tapped.
                ImageRepository.getInstance().delete(image.getId());
                if (heartImageListener != null) {
                    heartImageListener.onClick(view);
                }
            }
        });

        if (bigImageListener != null) {
            holder.networkImageView.setOnClickListener(bigImageListener);
        }

        // Loads the thumbnail URL, not the full image, into the rounded-corner view; image must be
        // set before bind.
        GlideRepository.loadImageRoundCorner(holder.networkImageView, image.getThumb_url());
    }
}
