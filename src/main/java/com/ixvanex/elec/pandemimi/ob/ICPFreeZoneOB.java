/*
 * Carries the free-zone header: the module name, the banner and a list of labels, read through
 * getters.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 免费专区
 */
public class ICPFreeZoneOB {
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
        private String module_name;
        private String module_banner;
        private List<ModuleLabelBean> module_label;

        public String getModule_name() {
            return module_name;
        }

        public String getModule_banner() {
            return module_banner;
        }

        public List<ModuleLabelBean> getModule_label() {
            return module_label;
        }

        /**
         * Only label_id has a getter, and it is an int here whereas ICPTrainCate's label_id is a
         * String, so the two label types are not interchangeable.
         */
        public static class ModuleLabelBean {
            private int label_id;
            private String label_name;

            public int getLabel_id() {
                return label_id;
            }
        }
    }
}
