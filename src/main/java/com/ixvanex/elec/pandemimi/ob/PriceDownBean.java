/*
 * Holds a price-drop prompt: the seconds or units left in surplus_time and the activity theme
 * text.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 价格提示降价
 */
public class PriceDownBean {


	public int surplus_time;
	public String activity_theme;
	public PriceDownBean(int surplus_time, String activity_theme) {
		this.surplus_time = surplus_time;
		this.activity_theme = activity_theme;
	}

    public PriceDownBean() {
    }

    /**
     * Starts its field list with a comma and quotes the int surplus_time like a string.
     */
    @Override
	public String toString() {
		return "PriceDownBean{" +
				", surplus_time='" + surplus_time + '\'' +
				", activity_theme='" + activity_theme + '\'' +
				'}';
	}
}
