/*
 * Defines a settings row that shows one title string in a text view taken from
 * item_setting_menu_title; the class is abstract, and its concrete subclass supplies holder
 * creation and the setters.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;

@EpoxyModelClass(layout = R.layout.item_setting_menu_title)
public abstract class SettingMenuTitleModel extends EpoxyModelWithHolder<SettingMenuTitleModel.SettingMenuTitleHolder> {
    @EpoxyAttribute public String title;

    public class SettingMenuTitleHolder extends EpoxyHolder {
        public TextView mItem;

        @Override
        protected void bindView(View itemView) {
            // The layout's root view must be a TextView, or this cast throws ClassCastException.
            mItem = (TextView) itemView;
        }
    }

    @Override
    public void bind(@NonNull SettingMenuTitleHolder holder) {
        // A null title shows as empty text.
        holder.mItem.setText(title);
    }
}
