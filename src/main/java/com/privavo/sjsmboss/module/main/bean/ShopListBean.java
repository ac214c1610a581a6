/*
 * Keyword Gson fills from getKeyList; Serializable so SetWords can take it as an intent extra.
 */
package com.privavo.sjsmboss.module.main.bean;

import java.io.Serializable;

/** 关键字 */
public class ShopListBean implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
