package com.nortenix.android_girlywallpapers.mvvm.model;

/**
 * A tag as the server sends it: its name and the url of its icon image.
 */
public class SearchTag {

    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
