/*
 * Callback with no arguments, run when a dialog action is confirmed.
 */
package com.belvara.utils;

public interface ActionCallback {
	public void onConfirm();
}
