/*
 * Groups a channel's id and name with its list of CateOB category entries.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class ChannelMainOB {
    public String id;
    public String name;

    public List<CateOB> cateOBs;
}
