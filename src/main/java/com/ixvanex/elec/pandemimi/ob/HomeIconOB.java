/*
 * Holds one home channel icon: id, picture, type, name, link and an optional activity name. It
 * implements Serializable, and every field is a String.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.io.Serializable;

public class HomeIconOB implements Serializable{
    public String id;
    public String activity_name;
    public String pic;
    /**
     * Kept as a String, so compare it as text, not as a number.
     */
    public String type;//频道类型 (1=抽奖,2=签到,3=砍价,4=专区,5=品牌,6=店铺)
    public String name;
    public String link;

    /**
     * Leaves activity_name null.
     */
    public HomeIconOB(String id, String pic, String type,String name,String link) {
        this.id = id;
        this.pic = pic;
        this.type = type;
        this.name = name;
        this.link = link;
    }

    public HomeIconOB(String id, String pic, String type,String name,String link,String activity_name) {
        this.id = id;
        this.pic = pic;
        this.type = type;
        this.name = name;
        this.link = link;
        this.activity_name = activity_name;
    }

    /**
     * activity_name is not printed.
     */
    @Override
    public String toString() {
        return "HomeIconOB{" +
                "id='" + id + '\'' +
                ", pic='" + pic + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
