/*
 * Holds the version-check response. body carries the update flags, the latest version, the
 * download link and the notice text, plus a list of per-package versions. Only getters exist, so
 * nothing here writes the fields.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

/**
 * 版本更新接口的返回
 */
public class AppUpdateVersionReaponseBody extends BaseBean {

    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * resultCode is inherited from BaseBean; this method only exposes it.
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 是否需要更新、是否强制更新、最新版本号、下载链接、提示文案，以及各应用商店的版本
     */
    public class Body {
        /**
         * The flags are ints, not booleans, and callers compare the numbers themselves.
         */
        private int need_update;
        private int force_update;
        private String last_app_version;
        private String download_url;
        private String update_copy;
        /**
         * Stays null unless filled; the getter does not substitute an empty list.
         */
        private List<AppVersionInfo> list;

        public int getNeed_update() {
            return need_update;
        }

        public int getForce_update() {
            return force_update;
        }

        public String getLast_app_version() {
            return last_app_version;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getUpdate_copy() {
            return update_copy;
        }

        public List<AppVersionInfo> getList() {
            return list;
        }
    }

    /**
     * 应用商店的包名与其上的版本
     */
    public class AppVersionInfo {
        /**
         * AppVersionInfo is an inner class, so creating one needs an enclosing response object.
         */
        private String package_name;
        private String last_app_version;

        public String getPackage_name() {
            return package_name;
        }

        public String getLast_app_version() {
            return last_app_version;
        }
    }
}
