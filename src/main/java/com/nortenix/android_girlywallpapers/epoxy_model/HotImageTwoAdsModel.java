/*
 * Describes one Epoxy row from a HotRowData that shows up to two images, left and center, each
 * with a heart that toggles a like. HotHolder looks up the two image panels once per view, and
 * bind fills them from mHotRowData. Each heart click reads and writes like state in the shared
 * ImageRepository singleton. Tapping an image passes it to listener, which is read at the time of
 * the click.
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
import com.nortenix.android_girlywallpapers.mvvm.model.HotRowData;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;

/**
 * The layout named here is the one HotImageTwoAdsModel_ returns from getDefaultLayout.
 */
@EpoxyModelClass(layout = R.layout.item_component_image_two_ads)
public abstract class HotImageTwoAdsModel extends EpoxyModelWithHolder<HotImageTwoAdsModel.HotHolder> {


	/**
	 * The row to draw. When it is null, bind does nothing and the views keep whatever the last
	 * bind set.
	 */
	@EpoxyAttribute
	public HotRowData mHotRowData;


	public class HotHolder extends EpoxyHolder {
		public View leftView;
		public ImageView leftBigIv;
		public ImageView leftHeartIv;

		public View centerView;
		public ImageView centerBigIv;
		public ImageView centerHeartIv;

		@Override
		protected void bindView(View itemView) {
			// Both panels reuse the same child ids, so each lookup is made inside its own panel
			// view to get that panel's ImageView.
			leftView = itemView.findViewById(R.id.iv_left);
			leftBigIv = leftView.findViewById(R.id.item_image_img);
			leftHeartIv = leftView.findViewById(R.id.item_img_like_unlike);

			centerView = itemView.findViewById(R.id.iv_center);
			centerBigIv = centerView.findViewById(R.id.item_image_img);
			centerHeartIv = centerView.findViewById(R.id.item_img_like_unlike);
		}
	}

	/**
	 * Kept out of the state hash, so changing only the listener does not make Epoxy rebind.
	 * HotImageTwoAdsModel_ compares it only by whether it is null.
	 */
	@EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
	public onItemImageListener listener;

	public interface onItemImageListener {
		void onClick(Image image);
	}

	@Override
	public void bind(@NonNull HotHolder holder) {
		// A null side is hidden, as in HotImageModel, so its views can't show or act on the image
		// that an earlier bind set.
		if (mHotRowData != null) {
			// INVISIBLE keeps the missing side's space in the layout, so the other image stays
			// where it is.
			holder.leftView.setVisibility(mHotRowData.left != null ? View.VISIBLE : View.INVISIBLE);
			holder.centerView.setVisibility(mHotRowData.center != null ? View.VISIBLE : View.INVISIBLE);
			if (mHotRowData.left != null) {
				GlideRepository.loadImageRoundCorner(holder.leftBigIv, mHotRowData.left.getUrl());
				setLikedImg(holder.leftHeartIv, mHotRowData.left.id);
				setLikedListener(holder.leftHeartIv, mHotRowData.left);
				setBigImageListener(holder.leftBigIv, mHotRowData.left);
			}
			if (mHotRowData.center != null) {
				GlideRepository.loadImageRoundCorner(holder.centerBigIv, mHotRowData.center.getUrl());
				setLikedImg(holder.centerHeartIv, mHotRowData.center.id);
				setLikedListener(holder.centerHeartIv, mHotRowData.center);
				setBigImageListener(holder.centerBigIv, mHotRowData.center);
			}
		}
	}

	/**
	 * The click reads the listener field when the tap happens, so a null listener makes the tap do
	 * nothing.
	 */
	private void setBigImageListener(ImageView iv, Image image) {
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(image);
				}
			}
		});
	}

	private void setLikedListener(ImageView heartIv, Image image) {
		heartIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Like state is read from the repository when the heart is clicked, not when the
				// row was bound. The heart then deletes or inserts the image, shows a toast and
				// sets the icon to match the new state.
				if (isLiked(image.id)) {
					ImageRepository.getInstance().delete(image.id);
					ToastUtil.showCenterToastShort(heartIv.getContext(), R.string.image_activity_remove_like);

					heartIv.setImageResource(R.drawable.icon_unlike);
				} else {
					ImageRepository.getInstance().insert(image);
					ToastUtil.showCenterToastShort(heartIv.getContext(), R.string.image_activity_add_like);

					heartIv.setImageResource(R.drawable.icon_liked);
				}
			}
		});
	}

	private void setLikedImg(ImageView heartIv, int imgId) {
		if (isLiked(imgId)) {
			heartIv.setImageResource(R.drawable.icon_liked);
		} else {
			heartIv.setImageResource(R.drawable.icon_unlike);
		}
	}

	private boolean isLiked(int imgId) {
		return ImageRepository.getInstance().isLiked(imgId);
	}

	/**
	 * Nothing is cleared here, so click listeners set in bind stay on the views until the next
	 * bind replaces them.
	 */
	@Override
	public void unbind(@NonNull HotHolder holder) {

	}

}
