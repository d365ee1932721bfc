/*
 * Builds its row in code, with no layout file; Epoxy's @ModelView turns this view into
 * ItemLoadMoreModelModel_, the model that HotTypeController_EpoxyHelper resets before each build.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.airbnb.epoxy.ModelView;
import com.nortenix.android_girlywallpapers.utils.DisplayUtil;

/**
 * Footer row shown while the next page loads: a spinning progress bar centered across the row.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class ItemLoadMoreModel extends FrameLayout {

    public ItemLoadMoreModel(Context context) {
        super(context);
        // The 8dp gap above and below is converted to pixels for the screen's density, so the gap
        // looks the same on any display.
        int padding = DisplayUtil.dp2Px(context, 8);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // WRAP_CONTENT with Gravity.CENTER keeps the bar at its own size in the middle of the
        // full-width frame.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
