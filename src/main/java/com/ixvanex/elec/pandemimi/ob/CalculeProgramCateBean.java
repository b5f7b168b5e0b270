/*
 * Holds calculation-plan categories as a BaseBean; the body is a list of entries, each with a
 * category id and a name.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 测算方案分类
 */
public class CalculeProgramCateBean extends BaseBean {
    private List<CalculeProgramCateBody> body;

    public List<CalculeProgramCateBody> getBody() {
        return body;
    }

    public static class CalculeProgramCateBody {
        private int cate_id;
        private String cate_name;

        public int getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }
    }
}
