/*
 * Child and parent id-name pairs with a selection flag that starts false.
 */
package com.ixvanex.elec.pandemimi.ob;

public class GeneralOB {

    public String son_id;
    public String son_name;

    public String parent_id;
    public String parent_name;


    public boolean isCheck;
}
