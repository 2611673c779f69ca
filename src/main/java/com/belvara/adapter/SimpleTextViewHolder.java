/*
 * Holds the single text view of one row so SimpleTextAdapter can reuse it.
 */
package com.belvara.adapter;

import android.widget.TextView;

class SimpleTextViewHolder
{
	TextView textView;
	
	final SimpleTextAdapter adapter;
	
	SimpleTextViewHolder(SimpleTextAdapter adapter)
	{
		this.adapter = adapter;
	}
}
