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
 * A row with three images, left, center and right, each with a like toggle. The layout must
 * contain the containers iv_left, iv_center and iv_right.
 */
@EpoxyModelClass(layout = R.layout.item_component_image)
public abstract class HotImageModel extends EpoxyModelWithHolder<HotImageModel.HotHolder> {


	@EpoxyAttribute
	public HotRowData mHotRowData;


	public class HotHolder extends EpoxyHolder {
		public View leftView;
		public ImageView leftBigIv;
		public ImageView leftHeartIv;

		public View centerView;
		public ImageView centerBigIv;
		public ImageView centerHeartIv;

		public View rightView;
		public ImageView rightBigIv;
		public ImageView rightHeartIv;

		@Override
		protected void bindView(View itemView) {
			// Each third is searched inside its own container because all three use the same
			// child ids.
			leftView = itemView.findViewById(R.id.iv_left);
			leftBigIv = leftView.findViewById(R.id.item_image_img);
			leftHeartIv = leftView.findViewById(R.id.item_img_like_unlike);

			centerView = itemView.findViewById(R.id.iv_center);
			centerBigIv = centerView.findViewById(R.id.item_image_img);
			centerHeartIv = centerView.findViewById(R.id.item_img_like_unlike);

			rightView = itemView.findViewById(R.id.iv_right);
			rightBigIv = rightView.findViewById(R.id.item_image_img);
			rightHeartIv = rightView.findViewById(R.id.item_img_like_unlike);
		}
	}

	/**
	 * Left out of the hash, so a new listener instance does not count as a change to the model.
	 */
	@EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
	public onItemImageListener listener;

	public interface onItemImageListener {
		void onClick(Image image);
	}

	@Override
	public void bind(@NonNull HotHolder holder) {
		if (mHotRowData != null) {
			bindImage(holder.leftView, holder.leftBigIv, holder.leftHeartIv, mHotRowData.left);
			bindImage(holder.centerView, holder.centerBigIv, holder.centerHeartIv, mHotRowData.center);
			bindImage(holder.rightView, holder.rightBigIv, holder.rightHeartIv, mHotRowData.right);
		}
	}

	/**
	 * The last row of a list may hold fewer than three images. A missing image leaves its place
	 * empty but keeps its width, so the other images stay in their columns.
	 */
	private void bindImage(View container, ImageView bigIv, ImageView heartIv, Image image) {
		if (image == null) {
			container.setVisibility(View.INVISIBLE);
			return;
		}
		container.setVisibility(View.VISIBLE);
		GlideRepository.loadImageRoundCorner(bigIv, image.getUrl());
		setLikedImg(heartIv, image.id);
		setLikedListener(heartIv, image);
		setBigImageListener(bigIv, image);
	}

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
				// Like state is read again at click time rather than kept from bind.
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

	/**
	 * The heart icon reflects the repository at bind time.
	 */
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

	@Override
	public void unbind(@NonNull HotHolder holder) {

	}

}
