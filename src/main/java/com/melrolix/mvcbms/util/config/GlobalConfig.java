/*
 * Reads 4A settings from the url4a bundle. A missing bundle or key throws
 * MissingResourceException, and ResourceBundle caches the bundle after the first load.
 */
package com.melrolix.mvcbms.util.config;

import java.util.ResourceBundle;

/**
 * 全局配置
 */
public class GlobalConfig {
	/**
	 * 取classpath下url4a.properties中的4A配置项，键为 组名.项名
	 */
	public static String getUrl4a(String group, String key) {
		return ResourceBundle.getBundle("url4a").getString(group + "." + key);
	}
}
