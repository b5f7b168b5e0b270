/*
 * Describes one partner shop: id, display name, logo, content text and a list of tag strings. It
 * is built empty or with all five values through the constructor.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

//合作的商家内容重组，包括热搜关键词对象,商家入驻，详细内容
public class BusinessOB {

    public String shop_id, show_name, show_logo,show_content;//商品shop_id，名称；图片；

    public List<String> show_tags;//商品标签ICON

    public BusinessOB() {
    }

    /**
     * Parameters follow the declared order, but show_tags is assigned before show_content; the
     * order of these plain assignments has no effect.
     */
    public BusinessOB(String shop_id, String show_name, String show_logo,String show_content,   List<String> show_tags) {
        this.shop_id = shop_id;
        this.show_name = show_name;
        this.show_logo = show_logo;
        this.show_tags = show_tags;
        this.show_content = show_content;
    }

    @Override
    public String toString() {
        return "BusinessOB{" +
                "shop_id='" + shop_id + '\'' +
                ", show_name='" + show_name + '\'' +
                ", show_logo='" + show_logo + '\'' +
                ", show_tags=" + show_tags +
                '}';
    }
}
