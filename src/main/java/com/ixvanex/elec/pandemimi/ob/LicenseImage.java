/*
 * Holds a title and an image string and can be written to and rebuilt from a Parcel; writeToParcel
 * writes title then image, and the Parcel constructor must read them back in that same order or
 * the values swap.
 */
package com.ixvanex.elec.pandemimi.ob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家资质图片，经 Intent 传给资质页
 */
public class LicenseImage implements Parcelable {
    private String title;
    private String image;

    public LicenseImage() {
    }

    protected LicenseImage(Parcel in) {
        title = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(image);
    }

    /**
     * Returns 0 because neither field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this static CREATOR; newArray only allocates the array.
     */
    public static final Creator<LicenseImage> CREATOR = new Creator<LicenseImage>() {
        @Override
        public LicenseImage createFromParcel(Parcel in) {
            return new LicenseImage(in);
        }

        @Override
        public LicenseImage[] newArray(int size) {
            return new LicenseImage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
