/*
 * Holds the generated integer resource id for the app_name string.
 */
package com.yy.android.educommon.log;

public final class R$string {
	public static final int app_name = 2131820615;

	private R$string() {

	}
}
