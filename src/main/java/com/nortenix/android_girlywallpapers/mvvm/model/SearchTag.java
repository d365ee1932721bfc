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

    /**
     * Tags are equal by value, so an equal tag from a new request does not count as a change in
     * the Epoxy models that hold it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchTag tag = (SearchTag) o;
        if (name != null ? !name.equals(tag.name) : tag.name != null) return false;
        return icon != null ? icon.equals(tag.icon) : tag.icon == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }
}
