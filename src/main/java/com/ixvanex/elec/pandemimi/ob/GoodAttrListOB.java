/*
 * Public-field holder for one attribute value of a goods item, carrying its image, goods data,
 * selection state and parent attribute.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * function ： 存放属性列表和 图片
 */

public class GoodAttrListOB {
    public String goods_id;
    public String name;
    public String image;
    public String goods_name;
    public String goods_photo;
    public String goods_price;
    public int goods_num;

    // 0 库存为0， 1 表示可用，2 表示不可用
    // 3 表示 被选中
    public int status = 1;
    public boolean isCheck = false;
    /**
     * Starts at -1, which is not a valid list index, until a position is assigned.
     */
    public int position = -1;

    public int parent_attr_id;/*具体属性 id*/
    public String parent_attr_name;/*具体属性 名字定制版颜色*/
    /*是否有图片 定制版*/
    public String parent_is_image;

    @Override
    public String toString() {
        // Leaves out goods_id, the other goods_ fields and isCheck.
        return "GoodAttrListOB{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", status=" + status +
                ", position=" + position +
                ", parent_attr_id=" + parent_attr_id +
                ", parent_attr_name='" + parent_attr_name + '\'' +
                ", parent_is_image='" + parent_is_image + '\'' +
                '}';
    }
}
