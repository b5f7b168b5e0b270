/*
 * Goods-list reply made of the BaseBean fields and a public body list of BodyBean items.
 * BodyBean's fields are public and have no accessors, while ButtonString keeps its two Strings
 * private behind getters and setters.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class GoodsListBean extends BaseBean{

     public List<BodyBean> body;

     /**
      * Static, so it can be built on its own. Its inner ButtonString cannot be built that way and
      * needs a BodyBean instance.
      */
     public static class BodyBean{
          public int goods_id;
          public int channel_id;
          public String title;
          public String channel_name;
          /*photo*/
          public String photo;
          public String price;
          public String guige;
          /**
           * Kept as a String like price, so compare the two only after parsing.
           */
          public String original_price;
          public int has_attr;
          public int num;
          public int sold_num;
          public int small_num;/*起售量*/
          public int sales_quota;/*限购量*/
          public int is_proprietary;/*独家商品标识，1表示专属商品，0 普通商品*/
          public int is_full_reduction;/*是否是满减商品：0否 1满减 2第二件半价 3最低第二件免费*/
          public int is_brand_join;/*是否是品牌联盟商品：0否 1是*/
          public int brand_join_can_buy;/*是否可以购买品牌联盟商品：0否 1是*/
          public int cart_num;/*当前选中购物车数量*/
          public String reduction_txt;/*满减提示文案*/

          public int is_rebates;
          public String reduction_type;
          /*按钮*/
          public ButtonString button;

          /**
           * Also the button type of ForYouCommandBean.BodyBean, so changing it changes both.
           */
          public class ButtonString {
               private String button;
               private String txt;

               public String getButton() {
                    return button;
               }

               public void setButton(String button) {
                    this.button = button;
               }

               public String getTxt() {
                    return txt;
               }

               public void setTxt(String txt) {
                    this.txt = txt;
               }
          }


     }
}
