/*
 * Theme settings for the screen: header, icon and navbar colors, a background image, customer
 * service and message badge colors, and show flags for icons, zones, banner, navigation and
 * seckill. The constructor sets every field except navbar_font_color_type, and toString prints
 * only the color and image fields.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * Description：主题
 */

public class ThemeInfo {


    public String background_color;//头部背景色,
    public String icon_font_color;//工具图标颜色,
    public int navbar_font_color_type;//导航字体颜色 0：默认颜色 1：其他颜色,
    public int navbar_font_color;//底部导航字体颜色,
    public String background_img;//背景图片
    public int customer_color;//客服头像颜色
    public int message_color;//消息数颜色


    public int icon_show;//图标显示的 字体 1:全部显示,
    public int icon_background_show;//图标背景显示的 字体 1:全部显示,
    public int zone_show;//专区显示的 字体 1:全部显示,
    public int banner_show;//滑动广告条切换游标的 字体 1:全部显示,
    public int navigation_show;//底部导航字体 1:全部显示,
    public int spike_show;//秒杀显示的 字体 1:全部显示,


    @Override
    public String toString() {
        // The show flags are not included in this output.
        return "ThemeInfo{" +
                "background_color='" + background_color + '\'' +
                ", icon_font_color='" + icon_font_color + '\'' +
                ", navbar_font_color=" + navbar_font_color +
                ", background_img=" + background_img +
                ", navbar_font_color_type=" + navbar_font_color_type +
                ", customer_color=" + customer_color +
                ", message_color=" + message_color +
                '}';
    }

    /**
     * Takes message_color before customer_color, the reverse of the field order, but assigns each
     * by name; navbar_font_color_type is not a parameter and stays 0 unless set directly.
     */
    public ThemeInfo(String background_color, String icon_font_color, int navbar_font_color, String background_img, int message_color, int customer_color, int icon_show, int icon_background_show, int zone_show, int banner_show, int navigation_show, int spike_show) {
        this.background_color = background_color;
        this.icon_font_color = icon_font_color;
        this.navbar_font_color = navbar_font_color;
        this.background_img = background_img;
        this.customer_color = customer_color;
        this.message_color = message_color;
        this.icon_show = icon_show;
        this.icon_background_show = icon_background_show;
        this.zone_show = zone_show;
        this.banner_show = banner_show;
        this.navigation_show = navigation_show;
        this.spike_show = spike_show;
    }
}
