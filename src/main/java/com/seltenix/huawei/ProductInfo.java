/*
 * Mutable holder for one product's id, price, title and description, written by
 * Platform.AddQueryProductID and read by payHuaWei; fields default to empty strings and zero.
 */
package com.seltenix.huawei;

public class ProductInfo {

	String sProductID = "";
	float fPrice = 0.0F;
	String sTitle = "";
	String sDescription = "";

	public float getfPrice() {
		return fPrice;
	}

	public void setfPrice(float fPrice) {
		this.fPrice = fPrice;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	public String getsProductID() {
		return sProductID;
	}

	public void setsProductID(String sProductID) {
		this.sProductID = sProductID;
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
}
