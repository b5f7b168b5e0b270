/*
 * Search result item for goods, with a static factory that builds ten sample entries from a search
 * term without looking anything up.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.LinkedList;
import java.util.List;

public class SearchResultGenaralOB {
    public int id;
    public String title;
    public String imagePath;
    public int sale_good;
    public float current_price;
    public float ori_price;


    /**
     * Always returns 10 new items with ids 1 to 10; for i = 2 the id is 3, current_price is 40.0
     * and ori_price is 60.0. The search text is put in front of each title as it is, so null gives
     * "null(1)..." and so on.
     */
    public static List<SearchResultGenaralOB> getData(String search) {

        List<SearchResultGenaralOB> goods = new LinkedList<>();
        for (int i = 0; i < 10; i++) {
            // sale_good is never set here, so it stays 0.
            SearchResultGenaralOB go = new SearchResultGenaralOB();
            go.id = i + 1;
            go.current_price = 20f * i;
            go.ori_price = 30 * i;
            go.imagePath = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1496491318085&di=b6f1dff0c6d53d1a9ae114eaf5e725ad&imgtype=0&src=http%3A%2F%2Foss.shop.example%2Fshop%2Fstore%2Fgoods%2F22%2F22_05435757208935276.jpg%40%2521product-360";
            go.title = search + "(" + (i + 1) + ")" + "美赞臣奶粉-荷兰进口奶粉";
            goods.add(go);
        }
        return goods;
    }
}
