/*
 * Carries a training category header: a name, a banner and a list of CateLabelBean labels, all
 * read through getters.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 培训分类
 */
public class ICPTrainCate {
    private int resultCode;
    private String resultMessage;
    private BodyBean body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String cate_name;
        private String cate_banner;
        private List<CateLabelBean> cate_label;

        public String getCate_name() {
            return cate_name;
        }

        public String getCate_banner() {
            return cate_banner;
        }

        public List<CateLabelBean> getCate_label() {
            return cate_label;
        }

        /**
         * label_id is a String here, unlike the int label_id in ICPFreeZoneOB, so ids from the two
         * lists compare only after conversion, e.g. "3" versus 3.
         */
        public static class CateLabelBean {
            private String label_id;
            private String label_name;

            public String getLabel_id() {
                return label_id;
            }
        }
    }
}
