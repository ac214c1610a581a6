/*
 * Immutable name and token pair that UserPrivacyHougeModule reads from and writes to preferences.
 */
package com.privavo.sjsmboss.common.data.mode.intercepter;

public class UserHougePrivacy {
	private String name;
	private String token;

	public UserHougePrivacy(String name, String token) {
		this.name = name;
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public String getToken() {
		return token;
	}
}
