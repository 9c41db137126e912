/*
 * Reads a cached server time string from preferences via HdCommonPrefs. The static block builds a
 * PrefsCache once, when the class loads. The constructor calls serverConfig.init, so serverConfig
 * must not be null.
 */
package com.umeng.pro;

import android.content.Context;

public class ServerTimeCache {

	static {
		new PrefsCache("hdcommon_config_cache_pref", true);
	}

	private static final String PRFKEY_SRV_TM = "PRFKEY_SRV_TM";
	private Context context;

	public ServerTimeCache(Context context,
			ServerConfig serverConfig) {
		this.context = context;
		serverConfig.init();
	}

	public String loadServerTime() {
		String servertimeString = null;
		try {
			// Null is returned both when no value is stored under the key and when the read
			// throws.
			servertimeString = HdCommonPrefs.getPrefs().getString(context, PRFKEY_SRV_TM, null);
		} catch (Exception e) {
			// ignored, null is returned
		}
		return servertimeString;
	}


}
