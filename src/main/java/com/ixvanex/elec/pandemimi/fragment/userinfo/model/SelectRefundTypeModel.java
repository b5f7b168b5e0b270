/*
 * Holds the after-sale type choices as a BaseBean response. Its body wraps a list of Type entries,
 * and each entry has an id, a name, an apply flag and notice text.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.model;

import com.ixvanex.elec.pandemimi.ob.BaseBean;
import java.util.List;

/**
 * 选择售后类型
 */
public class SelectRefundTypeModel extends BaseBean {
    private SelectRefundType body;

    public SelectRefundType getBody() {
        return body;
    }

    public static class SelectRefundType {
        /**
         * This stays null if nothing fills it, so check it before iterating.
         */
        private List<Type> type;

        public List<Type> getType() {
            return type;
        }
    }

    public static class Type {
        private int type_id;
        private String type_name;
        /**
         * The flag is an int, and this class does not interpret its values.
         */
        private int can_apply;
        private String notice;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public int getCan_apply() {
            return can_apply;
        }

        public String getNotice() {
            return notice;
        }
    }
}
