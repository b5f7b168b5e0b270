/*
 * One option in the refund status filter popup: a label, a status code and a selected flag.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.bean;

/**
 * 退款状态筛选弹窗选项
 */
public class RefundPopupSelectBean {
    private String name;
    private int status;
    private boolean select;

    public RefundPopupSelectBean(String name, int status, boolean select) {
        this.name = name;
        this.status = status;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only the flag can change. Nothing here clears it on the other options, so keeping a single
     * selection is up to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
