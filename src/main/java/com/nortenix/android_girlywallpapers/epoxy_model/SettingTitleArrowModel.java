/*
 * Describes one settings row with a title on the left, optional text on the right and an arrow;
 * arrowListener handles clicks on the whole row. The holder finds the row and its two text views
 * once, and bind fills them from the model's fields each time the row is shown.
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

@EpoxyModelClass(layout = R.layout.item_left_text_right_text_arrow)
public abstract class SettingTitleArrowModel extends EpoxyModelWithHolder<SettingTitleArrowModel.SettingTitleArrowHolder> {

    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public String rightText;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener arrowListener;

    @Override
    public void bind(@NonNull SettingTitleArrowHolder holder) {
        holder.mTitle.setText(title);
        // The whole row is the click target; null removes a listener kept from the view's last
        // use.
        holder.mItem.setOnClickListener(arrowListener);
        // A null or empty rightText clears the text that a recycled holder may still show.
        if (rightText != null && !rightText.isEmpty()) {
            holder.mRightText.setText(rightText);
        } else {
            holder.mRightText.setText(null);
        }
    }

    public class SettingTitleArrowHolder extends EpoxyHolder {
        public View mItem;
        /**
         * mTitle shows title and mRightText shows rightText; bindView looks up both by id.
         */
        public TextView mTitle, mRightText;

        @Override
        protected void  bindView(View itemView) {
            this.mItem = itemView;
            this.mTitle = itemView.findViewById(R.id.tv_left);
            this.mRightText = itemView.findViewById(R.id.tv_right);
        }
    }
}
