/*
 * Manager record Gson fills by field name from the getManager reply; read-only here.
 */
package com.privavo.sjsmboss.module.main.bean;

/** 管理员信息 */
public class MineMoneyBean {
	private String id;
	private String name;
	private String endDate;
	private String qrCodeUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}
}
