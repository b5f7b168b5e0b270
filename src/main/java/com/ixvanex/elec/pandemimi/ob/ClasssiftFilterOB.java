/*
 * Holds one filter section: a title, lists of category, general and brand options, and a viewType
 * that starts at 0.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class ClasssiftFilterOB {
    public String titleName;
    public List<CateOB> cateOBs;
    public List<GeneralOB> generalListOBs;
    public List<BrandOB> brandOBs;
    public int viewType = 0;
}
