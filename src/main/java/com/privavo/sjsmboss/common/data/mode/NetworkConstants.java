/*
 * Request URLs are SERVE plus the method name; images are IMG_SERVE plus their file path.
 */
package com.privavo.sjsmboss.common.data.mode;

public class NetworkConstants {
	/** 后台地址：本机的替身服务器 stubs/server.py */
	public static final String SERVE = "http://127.0.0.1:8086/";
	public static final String IMG_SERVE = SERVE + "img/";
}
