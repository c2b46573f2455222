package com.fendatra;

/**
 * 充值套餐
 */
public class ChargePackage {

	private int sortOrder;// 排列顺序
	private String brandId;
	private String goodsId;// 产品id
	private String highlight;// 推荐标识
	private String pakDesc;// 产品名称
	private String promotion;// 产品提示内容
	private String price;// 售价

	public ChargePackage(int sortOrder, String brandId, String goodsId,
			String highlight, String pakDesc, String promotion, String price,
			String buyLimit, String goodsType, String totalFlag) {
		this.sortOrder = sortOrder;
		this.brandId = brandId;
		this.goodsId = goodsId;
		this.highlight = highlight;
		this.pakDesc = pakDesc;
		this.promotion = promotion;
		this.price = price;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getHighlight() {
		return highlight;
	}

	public String getPakDesc() {
		return pakDesc;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getPrice() {
		return price;
	}
}
