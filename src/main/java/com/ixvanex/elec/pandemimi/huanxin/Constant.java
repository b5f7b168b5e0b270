/*
 * Holds shared values for the chat SDK: default account and app identifiers, index codes and
 * intent extra keys for modifying settings, image-selection codes, and codes for who a message is
 * addressed to. Most members are compile-time constants. DEFAULT_CUSTOMER, DEFAULT_CUSTOMER_ID and
 * IsFirstChat are non-final statics that any code can reassign.
 */
package com.ixvanex.elec.pandemimi.huanxin;

/**
 * SDK常量值
 */
public class Constant {

    public static final String DEFAULT_ORGNAME = "YOUR_ORG_NAME";

    public static final String DEFAULT_APPNAME = "YOUR_APP_NAME";

    public static final String DEFAULT_TENANT_ID = "YOUR_TENANT_ID";

    public static final String DEFAULT_PROJECT_ID = "YOUR_PROJECT_ID";

    public static final String DEFAULT_ACCOUNT_PWD = "YOUR_ACCOUNT_PASSWORD";

    public static final String DEFAULT_NICK_NAME = "";

    /**
     * Joins the org and app names with '#'; built only from constants, it is itself a compile-time
     * constant, so users must be recompiled when either part changes.
     */
    public static final String DEFAULT_CUSTOMER_APPKEY = DEFAULT_ORGNAME + "#" + DEFAULT_APPNAME;
    public static final String DEFAULT_CUSTOMER_ACCOUNT = "YOUR_CUSTOMER_ACCOUNT";
    /**
     * Not final, so it can change at runtime, and every reader in the process sees the latest
     * assignment.
     */
    public static String DEFAULT_CUSTOMER = "";
    public static String DEFAULT_CUSTOMER_ID = "";


    /**
     * Index codes are distinct and run 0 through 9; MODIFY_INDEX_ACCOUNT (2) is declared last but
     * fills the gap between APPKEY (1) and NICK (3).
     */
    public static final int MODIFY_INDEX_DEFAULT = 0;

    public static final int MODIFY_INDEX_APPKEY = 1;

    public static final int MODIFY_INDEX_NICK = 3;

    public static final int MODIFY_INDEX_TENANT_ID = 4;

    public static final int MODIFY_INDEX_PROJECT_ID = 5;

    public static final int MODIFY_INDEX_LEAVE_NAME = 6;

    public static final int MODIFY_INDEX_LEAVE_PHONE = 7;

    public static final int MODIFY_INDEX_LEAVE_EMAIL = 8;

    public static final int MODIFY_INDEX_LEAVE_CONTENT = 9;

    public static final int MODIFY_INDEX_ACCOUNT = 2;

    public static final String MODIFY_ACTIVITY_INTENT_INDEX = "index";

    public static final String MODIFY_ACTIVITY_INTENT_CONTENT = "content";

    public static final String INTENT_CODE_IMG_SELECTED_KEY = "img_selected";


    /**
     * Used like a key name, yet non-final, so it can be reassigned at runtime.
     */
    public static String IsFirstChat = "isFirstChat";
    public static final int INTENT_CODE_IMG_SELECTED_DEFAULT = 0;

    public static final int INTENT_CODE_IMG_SELECTED_1 = 1;

    public static final int INTENT_CODE_IMG_SELECTED_2 = 2;

    public static final int INTENT_CODE_IMG_SELECTED_3 = 3;

    public static final int INTENT_CODE_IMG_SELECTED_4 = 4;

    public static final String MESSAGE_TO_INTENT_EXTRA = "message_to";

    /**
     * Values 0, 1 and 2 are paired with the MESSAGE_TO_INTENT_EXTRA key.
     */
    public static final int MESSAGE_TO_DEFAULT = 0;

    public static final int MESSAGE_TO_PRE_SALES = 1;

    public static final int MESSAGE_TO_AFTER_SALES = 2;
}
