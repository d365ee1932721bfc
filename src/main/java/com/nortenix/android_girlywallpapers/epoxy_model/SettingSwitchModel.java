/*
 * Describes one settings row holding a switch in an Epoxy list: hasOpen sets whether the switch is
 * checked, and switchListener handles clicks on the whole row. The holder looks up the row's views
 * once, and bind copies both attributes onto them each time the row is shown.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;

@EpoxyModelClass(layout = R.layout.item_setting_switch)
public abstract class SettingSwitchModel extends EpoxyModelWithHolder<SettingSwitchModel.SettingSwitchHolder> {

    @EpoxyAttribute
    public boolean hasOpen;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener switchListener;

    @Override
    public void bind(@NonNull SettingSwitchHolder holder) {
        // The listener goes on the row view, not on the switch; passing null clears a listener
        // left from the view's last use.
        holder.mItem.setOnClickListener(switchListener);
        // This is reapplied on every bind, so the switch keeps a new state only if hasOpen itself
        // changes.
        holder.switchCompat.setChecked(hasOpen);
    }

    public class SettingSwitchHolder extends EpoxyHolder {
        public View mItem;
        public SwitchCompat switchCompat;

        @Override
        protected void bindView(View itemView) {
            this.mItem = itemView;
            this.switchCompat = itemView.findViewById(R.id.switch_notification);
        }
    }
}
