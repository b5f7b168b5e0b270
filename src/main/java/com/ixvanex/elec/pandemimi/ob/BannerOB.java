/*
 * Describes one banner: image path, id, title, click type, target goods id and link. The
 * constructors fill different subsets of fields, and link is set only by direct assignment.
 */
package com.ixvanex.elec.pandemimi.ob;

/*banner广告逻辑对象*/
public class BannerOB {


    public int id;//对象序号
    public String pic;//路径
    public int    type;//0:无点击事件,1:商品,2:url
    public String title;
    public int    goods_id;//type=1时的商品id
    public String link;

    /**
     * Leaves type at 0, so a banner built here has no click action, per the type comment; for
     * example new BannerOB(3, pic) gives id 3 and type 0.
     */
    public BannerOB(int id, String pic) {
        this.id = id;
        this.pic = pic;
    }

    public BannerOB() {
    }

    public BannerOB(int id, String pic, int type, String title, int goods_id) {
        this.id = id;
        this.pic = pic;
        this.type = type;
        this.title = title;
        this.goods_id = goods_id;
    }

    /**
     * Sets only pic; id, type and goods_id stay 0, and title and link stay null.
     */
    public BannerOB(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        return "BannerOB{" +
                "id=" + id +
                ", pic='" + pic + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", goods_id=" + goods_id +
                ", link='" + link + '\'' +
                '}';
    }
}
