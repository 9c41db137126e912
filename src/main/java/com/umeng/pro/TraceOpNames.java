/*
 * Shared FormattedKey constants: appSpan is built from 2 and "app", and UiOps.uiSpan is the key
 * that newUiSpan returns, built from 2 and "ui.orientation".
 */
package com.umeng.pro;

public interface TraceOpNames {

	public static final FormattedKey appSpan = new FormattedKey(2, "app");

	public static interface UiOps {
		public static final FormattedKey uiSpan = newUiSpan();

		static FormattedKey newUiSpan() {
			new FormattedKey(1, "ui.fps");
			return new FormattedKey(2, "ui.orientation");
		}
	}

}
