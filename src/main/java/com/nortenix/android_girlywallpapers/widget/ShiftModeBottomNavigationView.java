package com.nortenix.android_girlywallpapers.widget;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * The bottom bar of the main screen.
 */
public class ShiftModeBottomNavigationView extends BottomNavigationView {

    public ShiftModeBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shift mode: only the selected item shows its label, and the items shift towards it.
     */
    public void shiftModel() {
        setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_SELECTED);
        setItemHorizontalTranslationEnabled(true);
    }
}
