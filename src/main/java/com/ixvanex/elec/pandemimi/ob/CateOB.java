/*
 * Describes a category entry by id, picture, name and type, plus an isCheck selection flag that
 * starts false. The two-argument constructor sets only id and name, leaving pic and type null.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CateOB {
    public boolean isCheck = false;
    public String id;
    public String pic;
    public String name;
    public String type;

    public CateOB() {
    }

    public CateOB(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CateOB(String id, String pic, String name, String type) {
        this.id = id;
        this.pic = pic;
        this.name = name;
        this.type = type;
    }
}
