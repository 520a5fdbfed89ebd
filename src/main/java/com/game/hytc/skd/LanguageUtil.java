/*
 * Returns localized strings from a resource bundle named by Constants.getLanguage(), loaded once
 * on first use.
 */
package com.game.hytc.skd;

import java.util.ResourceBundle;

public class LanguageUtil {
	
	private static ResourceBundle Res = null; 
	
	public static String getString(String key) {
		if (Res == null)
			Res = ResourceBundle.getBundle(Constants.getLanguage());
		return Res.getString(key);
	}
}
