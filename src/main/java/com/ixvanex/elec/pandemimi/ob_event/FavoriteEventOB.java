/*
 * Records a favorite-list change as a goods id, a delete flag, a list position and a tag. Its only
 * constructor needs all four, and toString quotes the two strings.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class FavoriteEventOB {
    public String goods_id;
    public boolean isDetele;
    public int position;
    public String tag;

    public FavoriteEventOB(String goods_id,boolean isDetele,int position,String tag){
        this.goods_id=goods_id;
        this.isDetele=isDetele;
        this.position=position;
        this.tag=tag;
    }

    @Override
    public String toString() {
        return "FavoriteEventOB{" +
                "goods_id='" + goods_id + '\'' +
                ", isDetele=" + isDetele +
                ", position=" + position +
                ", tag='" + tag + '\'' +
                '}';
    }
}
