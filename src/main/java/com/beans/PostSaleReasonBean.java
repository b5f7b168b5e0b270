/*
 * Models the after-sale request page. body holds the process steps, the reasons and the limits on
 * what can be claimed. Each reason lists the proof items it requires, and each proof item carries
 * a local picList that the page fills with the images the user picks. picList is the only field
 * here with a setter; everything else is read-only.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

/**
 * 申请售后的页面数据：流程、原因（及各原因要上传的凭证）、可申请的数量和金额
 */
public class PostSaleReasonBean extends BaseBean {

    private PostSaleReasonBody body;

    public PostSaleReasonBody getBody() {
        return body;
    }

    /**
     * 流程、原因、可申请信息
     */
    public class PostSaleReasonBody {
        /**
         * Steps come in list order, and each one carries only a name.
         */
        private List<ProcessBean> process;
        private List<ReasonBean> reason;
        private CanApplyInfo can_apply;

        public List<ProcessBean> getProcess() {
            return process;
        }

        public List<ReasonBean> getReason() {
            return reason;
        }

        public CanApplyInfo getCan_apply() {
            return can_apply;
        }
    }

    /**
     * 售后流程的一步
     */
    public class ProcessBean {
        private String process_name;

        public String getProcess_name() {
            return process_name;
        }
    }

    /**
     * 售后原因；is_freight、can_change_goods_amount 为 1 表示是
     */
    public class ReasonBean {
        private String reason_id;
        private String reason_name;
        /**
         * Only the value 1 means yes, so compare with 1 rather than testing for non-zero.
         */
        private int is_freight;
        private int can_change_goods_amount;
        /**
         * These are the proof items this reason requires; when the response gives none, the list
         * stays null.
         */
        private List<ActionBean> action;

        public String getReason_id() {
            return reason_id;
        }

        public String getReason_name() {
            return reason_name;
        }

        public int getIs_freight() {
            return is_freight;
        }

        public int getCan_change_goods_amount() {
            return can_change_goods_amount;
        }

        public List<ActionBean> getAction() {
            return action;
        }
    }

    /**
     * 一项凭证：提交字段名、名称、示例图、张数上限；picList 是本地已选的图片
     */
    public class ActionBean {
        private String field;
        private String field_name;
        private String photo_eg;
        /**
         * Upper bound on pictures for this item. Nothing here checks picList against it, so the
         * page must cap selections; a limit of 3 must stop a fourth pick.
         */
        private int photo_limit;
        /**
         * Null until setPicList is called. The list passed in is stored as the same object, so
         * later changes to it show here.
         */
        private List<String> picList;

        public String getField() {
            return field;
        }

        public String getField_name() {
            return field_name;
        }

        public String getPhoto_eg() {
            return photo_eg;
        }

        public int getPhoto_limit() {
            return photo_limit;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }

    /**
     * 最多可退的商品数、商品金额、运费、运费件数和单位
     */
    public class CanApplyInfo {
        /**
         * The goods count is an int, while the amounts mix a String and a float, so parse
         * max_goods_amount before comparing it with max_express_amount.
         */
        private int max_goods_num;
        private String max_goods_amount;
        private float max_express_amount;
        private int max_express_num;
        private String unit;

        public int getMax_goods_num() {
            return max_goods_num;
        }

        public String getMax_goods_amount() {
            return max_goods_amount;
        }

        public float getMax_express_amount() {
            return max_express_amount;
        }

        public int getMax_express_num() {
            return max_express_num;
        }

        public String getUnit() {
            return unit;
        }
    }
}
