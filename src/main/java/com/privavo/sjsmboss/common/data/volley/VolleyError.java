/*
 * Failure object UserModule sends with FAILED; BaseActivity toasts its message.
 */
package com.privavo.sjsmboss.common.data.volley;

/** 服务器的错误码和消息，连接失败时为-1 */
public class VolleyError extends Exception {
	private int code;

	public VolleyError(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
