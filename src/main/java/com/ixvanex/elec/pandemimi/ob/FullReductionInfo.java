/*
 * Minimal pair of Strings describing a reduction, its type and its display text, each stored and
 * returned unchanged and null until set.
 */
package com.ixvanex.elec.pandemimi.ob;

public class FullReductionInfo {

    private String full_reduction_type;
    private String reduction_txt;

    public String getFull_reduction_type() {
        return full_reduction_type;
    }

    public void setFull_reduction_type(String full_reduction_type) {
        this.full_reduction_type = full_reduction_type;
    }

    public String getReduction_txt() {
        return reduction_txt;
    }

    public void setReduction_txt(String reduction_txt) {
        this.reduction_txt = reduction_txt;
    }
}
