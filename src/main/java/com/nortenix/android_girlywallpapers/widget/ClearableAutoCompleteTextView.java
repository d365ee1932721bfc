/*
 * An autocomplete text field with a clear icon drawn at its right edge. Every constructor runs
 * init, which places the icon and installs a touch listener. A finger lifted within the icon's
 * width of the right padding edge counts as a clear tap and calls the current OnClearListener. The
 * default listener empties the text and removes all compound drawables, and showClearButton puts
 * the icon back.
 */
package com.nortenix.android_girlywallpapers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    boolean justCleared = false;
    private OnClearListener defaultClearListener = new OnClearListener() {

        @Override
        public void onClear() {
            ClearableAutoCompleteTextView.this.setText("");
            ClearableAutoCompleteTextView.this.hideClearButton();
        }
    };
    // Set a default listener to clear the text
    private OnClearListener onClearListener = defaultClearListener;
    /**
     * Field initialisers run right after the super constructor returns, so this drawable exists by
     * the time each constructor calls init.
     */
    public Drawable imgClearButton = getResources()
            .getDrawable(android.R.drawable.ic_menu_close_clear_cancel);

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                imgClearButton, null);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ClearableAutoCompleteTextView et = ClearableAutoCompleteTextView.this;
                // Index 2 is the right-hand drawable. Once hideClearButton has removed it, touches
                // pass through without clearing.
                if (et.getCompoundDrawables()[2] == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The hit zone is measured from the right. With width 500, right padding 20 and a
                // 48 px icon, any x above 432 counts as a tap on the icon.
                if (event.getX() > et.getWidth() - et.getPaddingRight()
                        - imgClearButton.getIntrinsicWidth()) {

                    onClearListener.onClear();
                    justCleared = true;
                }
                // Returning false leaves the event unconsumed, so normal text-field touch handling
                // still runs, even after a clear.
                return false;
            }
        });
    }

    /**
     * Only replaces the field. The icon on screen stays until showClearButton is called, but the
     * hit zone uses the new width at once.
     */
    public void setImgClearButton(Drawable imgClearButton) {
        this.imgClearButton = imgClearButton;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnClearListener {
        public void onClear();
    }

    public void hideClearButton() {
        this.setCompoundDrawables(null, null, null, null);
    }

    public void showClearButton() {
        this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                imgClearButton, null);
    }
}
