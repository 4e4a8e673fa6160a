// Small replacement, written for this project, of the multi-image picker library: one picked image.
package com.vlk.multimager.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the path, while the library's Image also carries an id and a URI.
 */
public class Image implements Parcelable {
    public String imagePath;

    public Image(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
