/*
 * Holds one shipping address record plus three flags. The first two flags start false, and since
 * there is no constructor, every field is set directly.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class ConfirmEventOB {
    public String id;
    public String address;
    public String consignee;
    public String province_name;
    public String city_name;
    public String district_name;
    public String mobile;
    public int is_default;

    public boolean isNewAddSuccess =false;
    public boolean ISCARDADDINFOSUCCESS=false;
    public boolean noticeShipAddressAdapter;
}
