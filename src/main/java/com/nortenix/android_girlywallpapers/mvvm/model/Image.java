package com.nortenix.android_girlywallpapers.mvvm.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper as the server sends it ({id, url, thumb_url, likes}, filled by Gson by field
 * name) and as a liked row of the girly_wallpaper table. The field order is the column order of
 * ImageDao_Impl; time is the moment the image was liked and orders the liked list.
 */
@Entity(tableName = "girly_wallpaper")
public class Image implements Parcelable, Cloneable {

    /**
     * The server's id, not generated here.
     */
    @PrimaryKey
    public int id;
    public String thumb_url;
    public String url;
    public int likes;
    public long time;

    public Image() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikesNum(int likes) {
        this.likes = likes;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A field-by-field copy, so a changed like count on the copy leaves the original alone.
     */
    @Override
    public Image clone() {
        try {
            return (Image) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Two images are equal when id and url match, as for ImagesBean.Image; likes and time are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Image image = (Image) o;
        if (id != image.id) return false;
        return url != null ? url.equals(image.url) : image.url == null;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + id;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.id);
        dest.writeString(this.thumb_url);
        dest.writeString(this.url);
        dest.writeInt(this.likes);
        dest.writeLong(this.time);
    }

    @Ignore
    protected Image(Parcel in) {
        this.id = in.readInt();
        this.thumb_url = in.readString();
        this.url = in.readString();
        this.likes = in.readInt();
        this.time = in.readLong();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
