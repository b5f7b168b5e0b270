/*
 * Holds one home-page category entry: category id, picture and title, all strings set through the
 * constructor.
 */
package com.base.support.utils;

/**
 * 首页优选良品分类
 */
public class OverSeaOB {
    public String cate_id;
    public String pic;
    public String title;

    public OverSeaOB(String cate_id, String pic, String title) {
        this.cate_id = cate_id;
        this.pic = pic;
        this.title = title;
    }
}
