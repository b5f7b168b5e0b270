/*
 * Wraps a list of message objects, each carrying one msg string, for a store that cannot take
 * orders; here resultMessage is a list, unlike the single string in the other response classes, so
 * it needs a separate type.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 门店不可下单时的提示列表
 */
public class StoreNoEnOB {
    private List<ResultMessageBean> resultMessage;

    public List<ResultMessageBean> getResultMessage() {
        return resultMessage;
    }

    public static class ResultMessageBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
