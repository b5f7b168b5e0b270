/*
 * Goods item model for a category page, holding price strings, sold and small counts, cart counts,
 * brand join flags and full reduction data. Three constructors set different subsets of fields and
 * leave the rest at 0 or null; the fields are public, so callers may fill in the rest directly.
 */
package com.ixvanex.elec.pandemimi.ob;

public class TypeModelOB {
	public String goods_id;
	public String title;
	public String photo;
	public String price;
	public String original_price;
	public int sold_num;
	public int small_num;
	public String reduction_type; //""，满减  type不为空  满减就显示满减模板  如果为空就为限购模板
	public int is_brand_join;
	public int brand_join_can_buy;
	public int num;// 购物车数量
	public int is_full_reduction;// 是否参与满减
	/**
	 * 规格
	 */
	public String guige;
	public int has_attr;// 商品是否有多种规格
	public int cart_num;// 购物车中该商品的数量
	/**
	 * 满减文字
	 */
	public String reduction_txt; //满减文字，不为空就显示满减模板

	/**
	 * Full form; the parameter order differs from the field order, with guige before num and
	 * reduction_txt before reduction_type, and since both of the last pair are Strings, swapping
	 * them still compiles.
	 */
	public TypeModelOB(String goods_id, String title, String photo, String price, String original_price, int sold_num, int small_num, String guige,
	                   int num, int is_full_reduction, String reduction_txt, String reduction_type, int is_brand_join, int brand_join_can_buy) {
		this.goods_id = goods_id;
		this.title = title;
		this.photo = photo;
		this.price = price;
		this.original_price = original_price;
		this.sold_num = sold_num;
		this.guige = guige;
		this.small_num = small_num;
		this.num = num;
		this.is_full_reduction = is_full_reduction;
		this.reduction_txt = reduction_txt;
		this.reduction_type = reduction_type;
		this.is_brand_join = is_brand_join;
		this.brand_join_can_buy = brand_join_can_buy;
	}

	/**
	 * Sets no reduction fields, so reduction_txt and reduction_type stay null and
	 * is_full_reduction stays 0.
	 */
	public TypeModelOB(String goods_id, String title, String photo, String price, String original_price, int sold_num, int small_num, String guige, int num, int is_brand_join, int brand_join_can_buy) {
		this.goods_id = goods_id;
		this.title = title;
		this.photo = photo;
		this.price = price;
		this.original_price = original_price;
		this.sold_num = sold_num;
		this.guige = guige;
		this.small_num = small_num;
		this.num = num;
		this.is_brand_join = is_brand_join;
		this.brand_join_can_buy = brand_join_can_buy;
	}

	/**
	 * Minimal form; num, cart_num, has_attr and the brand and reduction fields keep their
	 * defaults.
	 */
	public TypeModelOB(String goods_id, String title, String photo, String price, String original_price, int sold_num, int small_num, String guige) {
		this.goods_id = goods_id;
		this.title = title;
		this.photo = photo;
		this.price = price;
		this.original_price = original_price;
		this.sold_num = sold_num;
		this.small_num = small_num;
		this.guige = guige;
	}

	public TypeModelOB() {
	}

	@Override
	public String toString() {
		// Prints only the identity, price, count and brand fields; cart and reduction fields are
		// left out.
		return "TypeModelOB{" +
				"goods_id='" + goods_id + '\'' +
				", title='" + title + '\'' +
				", photo='" + photo + '\'' +
				", price='" + price + '\'' +
				", original_price='" + original_price + '\'' +
				", sold_num=" + sold_num +
				", small_num=" + small_num +
				", is_brand_join=" + is_brand_join +
				", brand_join_can_buy=" + brand_join_can_buy +
				'}';
	}
}
