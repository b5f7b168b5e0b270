/*
 * Models a BaseBean response whose body groups several parts: a base holding order_goods_id, lists
 * of tips, titles and content rows, a list of button strings, an int alert_notice and a notice
 * string. Each list element type is its own inner class with plain getters and setters. All inner
 * classes are non-static, so building any of them directly requires a RefundDetailsBean instance.
 * Nothing here checks or derives values; lists and strings are null and ints are 0 until set.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

public class RefundDetailsBean extends BaseBean {

    private RefundDetailsBody body;

    public RefundDetailsBody getBody() {
        return body;
    }

    public void setBody(RefundDetailsBody body) {
        this.body = body;
    }


    public class RefundDetailsBody {

        /**
         * BaseBtnBean is a sibling inner class of RefundDetailsBean, not nested inside
         * RefundDetailsBody.
         */
        private BaseBtnBean base;
        private List<RefundDetailsTips> tips;
        private List<RefundDetailsTitle> title;
        private List<RefundDetailsContent> content;
        /**
         * Button entries are bare strings, with no paired action data in this model.
         */
        private List<String> button;
        /**
         * A plain int, so an absent value reads 0, which a caller cannot tell apart from an
         * explicit 0.
         */
        private int alert_notice;
        private String notice;

        public BaseBtnBean getBase() {
            return base;
        }

        public void setBase(BaseBtnBean base) {
            this.base = base;
        }

        public List<RefundDetailsTips> getTips() {
            return tips;
        }

        public void setTips(List<RefundDetailsTips> tips) {
            this.tips = tips;
        }

        public List<RefundDetailsTitle> getTitle() {
            return title;
        }

        public void setTitle(List<RefundDetailsTitle> title) {
            this.title = title;
        }

        public List<RefundDetailsContent> getContent() {
            return content;
        }

        public void setContent(List<RefundDetailsContent> content) {
            this.content = content;
        }

        public List<String> getButton() {
            return button;
        }

        public void setButton(List<String> button) {
            this.button = button;
        }

        public int getAlert_notice() {
            return alert_notice;
        }

        public void setAlert_notice(int alert_notice) {
            this.alert_notice = alert_notice;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }

    public class BaseBtnBean {
        private int order_goods_id;

        public int getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(int order_goods_id) {
            this.order_goods_id = order_goods_id;
        }
    }

    /**
     * Each tip pairs a type string with a content string; no set of allowed types is enforced
     * here.
     */
    public class RefundDetailsTips {
        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public class RefundDetailsTitle {
        private String process_name;
        /**
         * An int with no range enforced here; it defaults to 0 when never set.
         */
        private int status;

        public String getProcess_name() {
            return process_name;
        }

        public void setProcess_name(String process_name) {
            this.process_name = process_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Each entry is one left/right string pair, both null until set.
     */
    public class RefundDetailsContent {

        private String left;
        private String right;

        public String getLeft() {
            return left;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }
    }
}
