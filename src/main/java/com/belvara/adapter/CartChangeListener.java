/*
 * Called after a cart row's quantity changes or after the row is deleted.
 */
package com.belvara.adapter;

public interface CartChangeListener
{
	public void onCartChanged();
}
