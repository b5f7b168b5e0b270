/*
 * Builds nested sample data: each company entry owns a product list, and each product owns a list
 * of ProductStandardOB. The two static builders create 18 company entries from a fixed name array,
 * one product each, and two standards per product, differing only in id patterns and stock. The
 * instance helpers derive flat product and standard lists from given lists, one output item per
 * input item. Ids are built by string concatenation from the parent id, so a standard's pro_id and
 * company_id always match the product it hangs under.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.LinkedList;
import java.util.List;

public class PurchaseListOB {
	public String id;
	/**
	 * Defaults to false for every built entry; none of the builders sets it.
	 */
	public boolean isCheckBox;
	public String companyName;
	public List<CompanyProductOB> companyProductList;


	/**
	 * Ids are 0-based: entry 0 gets company_id_0, product Product_company_id_0_000, and standards
	 * Product ids plus _000 and _001, e.g. Standard_Product_company_id_0_000_001.
	 */
	public static List<PurchaseListOB> getData() {
		List<PurchaseListOB> listOBS = new LinkedList<>();
		// The 18 names repeat after nine, so companyName is not unique while id always is.
		String[] titles = new String[]{
				"安徽千贵商贸有限公司", "法国诺曼底奶源", "陕西白云商贸有限公司",
				"上海贝尔有限公司", "法国波士顿奶源", "美国内陆大草原牛奶",
				"内蒙古蒙牛有限公司", "西藏藏南谷底牛奶", "巴西中部优质奶源",
				"安徽千贵商贸有限公司", "法国诺曼底奶源", "陕西白云商贸有限公司",
				"上海贝尔有限公司", "法国波士顿奶源", "美国内陆大草原牛奶",
				"内蒙古蒙牛有限公司", "西藏藏南谷底牛奶", "巴西中部优质奶源"
		};
		for (int i = 0; i < titles.length; i++) {
			PurchaseListOB purchaseListOB = new PurchaseListOB();
			purchaseListOB.id = "company_id_"+i;
			purchaseListOB.companyName = titles[i];
			List<CompanyProductOB> companyProductList = new LinkedList<>();
			// Runs once, so each company gets exactly one product.
			for (int j=0;j<1; j++) {
				CompanyProductOB product = new CompanyProductOB();
				product.id = "Product_"+purchaseListOB.id+"_00"+j;
				product.company_id = purchaseListOB.id;
				product.productImageUrl = "http://w6.sanwen8.cn/mmbiz/a3Xeh4pdqk9Gb6LM73G44DVZNn3oAWLLnXCZRjVsEMmt2fj1IO6ZibZy5EibU4y3nzLLYia4OK5YAaB0Tj5whGWqA/0?wx_fmt=jpeg";
				product.productsName = "美素分港版美素、荷兰本土美素";
				product.lowBuyCount = 6;
				// Stock here is 20, versus 220 in getPurchaseListOB.
				product.storeCount = 20;

				List<ProductStandardOB> productStandardList = new LinkedList<>();
				// Two standards per product with the same color, capacity and prices,
				// distinguished only by the k suffix.
				for (int k=0; k<2;k++) {
					ProductStandardOB productStandardOB = new ProductStandardOB();
					productStandardOB.id = "Standard_"+product.id+"_00"+k;
					productStandardOB.company_id = product.company_id;
					productStandardOB.pro_id = product.id;
					productStandardOB.colorName = "蓝色";
					productStandardOB.price = 248.00f;
					productStandardOB.capacity = "500L";
					productStandardOB.original_price = 345.00f;
					productStandardList.add(productStandardOB);
				}
				product.productStandards = productStandardList;
				companyProductList.add(product);
			}
			purchaseListOB.companyProductList = companyProductList;
			listOBS.add(purchaseListOB);
		}

		return listOBS;
	}
	/**
	 * Same shape as getData but 1-based ids: entry 1 is Company_1 with product Product_Company_1.
	 */
	public static List<PurchaseListOB> getPurchaseListOB() {
		List<PurchaseListOB> listOBS = new LinkedList<>();
		String[] titles = new String[]{
				"安徽千贵商贸有限公司", "法国诺曼底奶源", "陕西白云商贸有限公司",
					"上海贝尔有限公司", "法国波士顿奶源", "美国内陆大草原牛奶",
					"内蒙古蒙牛有限公司", "西藏藏南谷底牛奶", "巴西中部优质奶源",
					"安徽千贵商贸有限公司", "法国诺曼底奶源", "陕西白云商贸有限公司",
					"上海贝尔有限公司", "法国波士顿奶源", "美国内陆大草原牛奶",
					"内蒙古蒙牛有限公司", "西藏藏南谷底牛奶", "巴西中部优质奶源"
		};
		for (int i = 1; i < titles.length+1; i++) {
			PurchaseListOB purchaseListOB = new PurchaseListOB();
			purchaseListOB.id = "Company_"+i;
			purchaseListOB.companyName = titles[i-1];
			List<CompanyProductOB> companyProductList = new LinkedList<>();
			// Runs once with j equal to 1, so the second standard's id ends in _01.
			for (int j=1;j<2; j++) {
				CompanyProductOB product = new CompanyProductOB();
				product.id = "Product_"+purchaseListOB.id;
				product.company_id = purchaseListOB.id;
				product.productImageUrl = "http://w6.sanwen8.cn/mmbiz/a3Xeh4pdqk9Gb6LM73G44DVZNn3oAWLLnXCZRjVsEMmt2fj1IO6ZibZy5EibU4y3nzLLYia4OK5YAaB0Tj5whGWqA/0?wx_fmt=jpeg";
				product.productsName = "美素分港版美素、荷兰本土美素";
				product.lowBuyCount = 6;
				product.storeCount = 220;

				List<ProductStandardOB> productStandardList = new LinkedList<>();
				// The first standard gets no suffix: Standard_Product_Company_1, then
				// Standard_Product_Company_1_01 below.
				ProductStandardOB productStandardOB = new ProductStandardOB();
				productStandardOB.id = "Standard_"+product.id;
				productStandardOB.company_id = product.company_id;
				productStandardOB.pro_id = product.id;
				productStandardOB.colorName = "蓝色";
				productStandardOB.price = 248.00f;
				productStandardOB.capacity = "500L";
				productStandardOB.original_price = 345.00f;
				productStandardList.add(productStandardOB);

				ProductStandardOB productStandardOB2 = new ProductStandardOB();
				productStandardOB2.id = "Standard_"+product.id+"_0"+j;
				productStandardOB2.company_id = product.company_id;
				productStandardOB2.pro_id = product.id;
				productStandardOB2.colorName = "蓝色";
				productStandardOB2.price = 248.00f;
				productStandardOB2.capacity = "500L";
				productStandardOB2.original_price = 345.00f;
				productStandardList.add(productStandardOB2);

				product.productStandards = productStandardList;
				companyProductList.add(product);
			}
			purchaseListOB.companyProductList = companyProductList;
			listOBS.add(purchaseListOB);
		}

		return listOBS;
	}

	/**
	 * Makes one product per given company, reusing the company id exactly as getPurchaseListOB
	 * does, so ids match those already built.
	 */
	public List<CompanyProductOB> getCompanyProductOB(List<PurchaseListOB> purchaseListOBList) {
		List<CompanyProductOB> companyProductList = new LinkedList<>();
		// A null or empty input yields an empty list, never null.
		if (purchaseListOBList != null && purchaseListOBList.size() > 0) {
			for (PurchaseListOB purchaseListOB : purchaseListOBList) {
					// productStandards is not set here, so callers needing standards must attach
					// them, e.g. via getProductStandardOB.
					CompanyProductOB product = new CompanyProductOB();
					product.id = "Product_"+purchaseListOB.id;
					product.company_id = purchaseListOB.id;
					product.productImageUrl = "http://w6.sanwen8.cn/mmbiz/a3Xeh4pdqk9Gb6LM73G44DVZNn3oAWLLnXCZRjVsEMmt2fj1IO6ZibZy5EibU4y3nzLLYia4OK5YAaB0Tj5whGWqA/0?wx_fmt=jpeg";
					product.productsName = "美素分港版美素、荷兰本土美素";
					product.lowBuyCount = 6;
					product.storeCount = 220;
				companyProductList.add(product);
			}
		}
		return companyProductList;
	}

	/**
	 * Makes one standard per product with id Standard_ plus the product id; colorName is left
	 * null.
	 */
	public List<ProductStandardOB> getProductStandardOB(List<CompanyProductOB> companyProductOBList) {
		List<ProductStandardOB> productStandardList = new LinkedList<>();
		// Null or empty input returns an empty list.
		if (companyProductOBList != null && companyProductOBList.size() > 0) {
			for (CompanyProductOB companyProductOB : companyProductOBList) {
				ProductStandardOB productStandardOB = new ProductStandardOB();
				productStandardOB.id = "Standard_"+companyProductOB.id;
				productStandardOB.company_id = companyProductOB.company_id;
				productStandardOB.pro_id = companyProductOB.id;
				productStandardOB.price = 248.00f;
				productStandardOB.capacity = "500L";
				productStandardOB.original_price = 345.00f;
				productStandardList.add(productStandardOB);
			}
		}
		return productStandardList;
	}
	

	/**
	 * Nests each product's own toString output through the list.
	 */
	@Override
	public String toString() {
		return "PurchaseListOB{" +
				"id='" + id + '\'' +
				", isCheckBox=" + isCheckBox +
				", companyName='" + companyName + '\'' +
				", companyProductList=" + companyProductList +
				'}';
	}

}
