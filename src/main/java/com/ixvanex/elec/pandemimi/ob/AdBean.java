/*
 * Models an ad response as nested holders: the BaseBean result fields, then a body with an int
 * show value and one info record. Only the innermost InfoBean implements Parcelable, so it is the
 * only part that can be put into a Parcel, for example an Intent extra. Its protected constructor
 * and writeToParcel move the seven fields in one fixed sequence, and CREATOR is the entry point
 * Android uses to rebuild it.
 */
package com.ixvanex.elec.pandemimi.ob;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean extends BaseBean {

    public BodyBean body;

    public static class BodyBean {
        public int show;
        public InfoBean info;

        /**
         * Parcelable so the ad details can cross component boundaries on their own, without the
         * outer AdBean or BodyBean.
         */
        public static class InfoBean implements Parcelable {

            public int ad_type;
            public int goods_id;
            public int close_time;
            public float image_ratio;
            public String ad_image;
            public String link;
            public String ad_name;

            public InfoBean() {
            }

            // 读取顺序须与 writeToParcel 的写入顺序一致
            protected InfoBean(Parcel in) {
                ad_type = in.readInt();
                goods_id = in.readInt();
                close_time = in.readInt();
                image_ratio = in.readFloat();
                ad_image = in.readString();
                link = in.readString();
                ad_name = in.readString();
            }

            @Override
            public int describeContents() {
                // Zero tells Android the parcel carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(ad_type);
                dest.writeInt(goods_id);
                dest.writeInt(close_time);
                dest.writeFloat(image_ratio);
                dest.writeString(ad_image);
                dest.writeString(link);
                dest.writeString(ad_name);
            }

            /**
             * Android finds this static field by name when unparceling; createFromParcel delegates
             * to the Parcel constructor, and newArray returns an array of nulls of the requested
             * size.
             */
            public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
                @Override
                public InfoBean createFromParcel(Parcel in) {
                    return new InfoBean(in);
                }

                @Override
                public InfoBean[] newArray(int size) {
                    return new InfoBean[size];
                }
            };
        }
    }
}
