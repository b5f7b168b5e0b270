/*
 * A lazily created singleton that returns the customer-service account, plus the assigned agent
 * and agent group read from stored settings.
 */
package com.ixvanex.elec.pandemimi.huanxin.util;

import com.base.support.app.App;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.ixvanex.elec.pandemimi.huanxin.Constant;

/**
 * 环信客服的配置：客服号，以及登录环信时保存的指定客服、客服组
 */
public class Preferences {
    private static Preferences instance;

    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    /** 客服的IM服务号 */
    public String getCustomerAccount() {
        // This returns a fixed value from Constant rather than anything from stored settings.
        return Constant.DEFAULT_CUSTOMER_ACCOUNT;
    }

    /** 指定的客服 */
    public String getHxCustomer() {
        // The value is read from stored settings on every call, so a newly saved value is seen at
        // once.
        return SPUtils.getInstance(App.getInstance()).getString(Settings.HY_CUSTOMER);
    }

    /** 指定的客服组 */
    public String getHxCustomerGroup() {
        return SPUtils.getInstance(App.getInstance()).getString(Settings.HY_CUSTOMER_GROUP);
    }
}
