/*
 * Defines a settings row whose whole item view, from item_setting_share_wallpaper, runs
 * shareListener when tapped; the class is abstract, and its concrete subclass supplies holder
 * creation and the setters.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.NonNull;
import android.view.View;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;

@EpoxyModelClass(layout = R.layout.item_setting_share_wallpaper)
public abstract class SettingShareModel extends EpoxyModelWithHolder<SettingShareModel.SettingShareHolder> {
    /**
     * DoNotHash keeps the listener's identity out of hashing, so building a new listener instance
     * each time does not mark the row as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) public View.OnClickListener shareListener;

    public class SettingShareHolder extends EpoxyHolder {
        public View mItem;

        @Override
        protected void bindView(View itemView) {
            mItem = itemView;
        }
    }

    @Override
    public void bind(@NonNull SettingShareHolder holder) {
        // Setting the listener on every bind, even to null, replaces whatever a recycled view kept
        // from its previous row.
        holder.mItem.setOnClickListener(shareListener);
    }
}
