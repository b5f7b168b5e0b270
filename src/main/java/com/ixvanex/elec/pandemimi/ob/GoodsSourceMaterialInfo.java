/*
 * Holds one goods material entry: cover, counts, title, text, a list of URLs and the linked goods
 * info from SourceMaterialsListBean. All fields are private, and each has a plain getter and
 * setter that store and return the reference as given, with no checks or copies.
 */
package com.ixvanex.elec.pandemimi.ob;

import com.beans.SourceMaterialsListBean;

import java.util.List;

public class GoodsSourceMaterialInfo {

    private String cover;
    private int material_num;
    private int material_id;
    private int content_type;
    /**
     * Stored apart from url; nothing here keeps this count equal to the list size.
     */
    private int url_num;
    private String material_title;
    private String material_content;
    private List<String> url;
    /**
     * Typed with a nested class of SourceMaterialsListBean, so this holder depends on that bean's
     * package.
     */
    private SourceMaterialsListBean.SourceMaterialsGoodsInfo goods;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getMaterial_num() {
        return material_num;
    }

    public void setMaterial_num(int material_num) {
        this.material_num = material_num;
    }

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getUrl_num() {
        return url_num;
    }

    public void setUrl_num(int url_num) {
        this.url_num = url_num;
    }

    public String getMaterial_title() {
        return material_title;
    }

    public void setMaterial_title(String material_title) {
        this.material_title = material_title;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public SourceMaterialsListBean.SourceMaterialsGoodsInfo getGoods() {
        return goods;
    }

    public void setGoods(SourceMaterialsListBean.SourceMaterialsGoodsInfo goods) {
        this.goods = goods;
    }

    public String getMaterial_content() {
        return material_content;
    }

    public void setMaterial_content(String material_content) {
        this.material_content = material_content;
    }
}
