/*
 * Carries the result of claiming a voucher: a result code, a message and a BodyBean describing the
 * claimed voucher.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 领取红包、优惠券的结果，body 经 Gson 转成列表项（VoucherListOB.BodyBean 等）
 */
public class ReceiveVoucherOB {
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

    /**
     * Declares the same field names and types as CouponByCateOB.BodyBean.CouponListBean plus
     * notice, so converting this body into that type by field name carries every field across
     * except notice.
     */
    public static class BodyBean {
        private int voucher_id;
        private int type;
        private int use_range;
        private int cate_level;
        private int cate_id;
        private String cate_name;
        private String status;
        private String top_title;
        private String cut_money;
        private String full_money;
        private String bottom_title;
        private String bottom_detail;
        private String limit_time_show;
        private String notice;
        private String toast;
    }
}
