/*
 * Holds one parsed image-list response: a total count, a list of images and a status string, with
 * getters only for the first two. Each Image carries its full and thumbnail URLs, an id and a like
 * count. Each Image is Parcelable, so it can travel in Intents or Bundles, and its equality rests
 * on id plus url.
 */
package com.nortenix.android_girlywallpapers.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImagesBean {

    private int total;
    private ArrayList<Image> images;
    private String status;

    public int getTotal() {
        return total;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * Image has no setter other than the one for likes, so the like count is the only value its
     * methods can change.
     */
    public static class Image implements Parcelable {
        private String url;
        private String thumb_url;
        private int id;
        private int likes;

        public String getUrl() {
            return url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public int getId() {
            return id;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Returns this, so a like update can be chained inside an expression.
         */
        public Image setLikes(int likes) {
            this.likes = likes;
            return this;
        }

        /**
         * Ignores likes and thumb_url, so an image whose like count changed still equals its
         * earlier copy and hashes the same; hashCode uses the same two fields to keep that
         * contract.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Image image = (Image) o;

            if (getId() != image.getId()) return false;
            return getUrl().equals(image.getUrl());
        }

        @Override
        public String toString() {
            return "Image{" +
                    "url='" + url + '\'' +
                    ", id=" + id +
                    '}';
        }

        @Override
        public int hashCode() {
            int result = getUrl().hashCode();
            result = 31 * result + getId();
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor must read in exactly this order: url, thumb_url, id, likes. A new
         * field has to go at the same spot in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.thumb_url);
            dest.writeInt(this.id);
            dest.writeInt(this.likes);
        }

        public Image() {
        }

        protected Image(Parcel in) {
            this.url = in.readString();
            this.thumb_url = in.readString();
            this.id = in.readInt();
            this.likes = in.readInt();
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
}
