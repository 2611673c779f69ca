/*
 * Receives the string a user picked or typed in a dialog.
 */
package com.belvara.utils;

public interface ValueCallback {
	public void onValueSelected(String s);
}
