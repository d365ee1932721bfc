/*
 * Binds one popular search tag to an explore row: the tag's name goes into a text view, its icon
 * is loaded with rounded corners through GlideRepository, and the click listener is put on the
 * image. The holder looks up those views once in bindView, and bind reuses them on every call.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;

@EpoxyModelClass(layout = R.layout.item_explore_popular)
public abstract class ExplorePopularItemModel extends EpoxyModelWithHolder<ExplorePopularItemModel.ExplorePopularItemHolder> {
  /**
   * Kept out of the hash, so a new listener instance alone does not mark the model as changed.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  public View.OnClickListener listener;

  @EpoxyAttribute
  public SearchTag catalog;

  @Override
  public void bind(@NonNull ExplorePopularItemHolder holder) {
    // With a null catalog nothing is set, so a reused holder keeps whatever an earlier bind put in
    // its views.
    if (catalog != null) {
      holder.name.setText(catalog.getName());
      GlideRepository.loadImageRoundCorner(holder.roundImageView, catalog.getIcon());
      holder.roundImageView.setOnClickListener(listener);
    }
  }

  /**
   * Caches the row's views so bind does not search the layout each time.
   */
  public class ExplorePopularItemHolder extends EpoxyHolder {
    public View item;
    public ImageView roundImageView;
    public TextView name;

    @Override
    protected void bindView(View view) {
      item = view;
      roundImageView = view.findViewById(R.id.img_popular);
      name = view.findViewById(R.id.tv_name);
    }
  }
}
