/*
 * Groups three images shown side by side as one row, in left, center and right slots.
 */
package com.nortenix.android_girlywallpapers.mvvm.model;

public class HotRowData {

    public Image left;
    public Image center;
    public Image right;

    public HotRowData(Image left, Image center, Image right) {
        this.left = left;
        this.center = center;
        this.right = right;
    }
}
