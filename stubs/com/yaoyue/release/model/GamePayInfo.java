/*
 * Stand-in for the channel SDK's order, which no registry serves: the setters that MiYuGame calls,
 * and the two getters that the SDK stand-in reads.
 */
package com.yaoyue.release.model;

public class GamePayInfo {

	private String extInfo;
	private String money;
	private String notifyUrl;
	private String cpOrderId;
	private int productCount;
	private String productId;
	private String productName;

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
