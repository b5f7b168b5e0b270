/*
 * Plain holder for one image entry: cover and imgUrl strings plus a boolean check flag; unlike the
 * other beans it does not extend BaseBean.
 */
package com.beans;

public class SourceMaterialsImageBean {

    private String cover;
    private String imgUrl;
    /**
     * Its accessors are isHasCheck and setHasCheck, so the bean property is hasCheck; it starts
     * false.
     */
    private boolean isHasCheck;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isHasCheck() {
        return isHasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        isHasCheck = hasCheck;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
