package com.ixvanex.elec.pandemimi.ob_event;

import com.google.gson.annotations.SerializedName;

public class RedEvent {

    public BodyBean body;
    public int resultCode;
    public String resultMessage;

    public static class BodyBean {

        public RedInfo info;
        // "float" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("float")
        public int floatX;
        public int pop;


        /**
         * Non-static inner class, so creating one directly requires an enclosing BodyBean
         * instance.
         */
        public class RedInfo{

            public int ad_type;
            public String link;
            public int goods_id;
            public String ad_name;
            public String ad_image;
        }

    }
}
