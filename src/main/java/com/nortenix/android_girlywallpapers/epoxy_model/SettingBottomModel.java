/*
 * Shows the fixed item_setting_bottom layout. It has no attributes and its holder keeps no view
 * references, so the item looks the same every time.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;

@EpoxyModelClass(layout = R.layout.item_setting_bottom)
public abstract class SettingBottomModel extends
    EpoxyModelWithHolder<SettingBottomModel.SettingBottomHolder> {

  public class SettingBottomHolder extends EpoxyHolder {

    @Override
    protected void bindView(View itemView) {

    }
  }

}
