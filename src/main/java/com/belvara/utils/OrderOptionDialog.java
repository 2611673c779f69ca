/*
 * One AlertDialog class serves three layouts, chosen by the layoutId passed in. These are a remark
 * editor, a clickable list of time strings, and a version-update notice that numbers each item.
 * onCreate switches on layoutId to build the matching content. Helper listeners receive the dialog
 * itself, so they can reach its package fields such as items, hintView and the callbacks. Each
 * constructor sets only one of valueCallback or confirmCallback, so each variant has exactly one
 * callback available.
 */
package com.belvara.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.belvara.R;

import java.util.List;

public class OrderOptionDialog extends AlertDialog {
	public ValueCallback valueCallback = null;
	public ActionCallback confirmCallback = null;
	TextView hintView = null;
	List<String> items = null;
	LayoutInflater inflater = null;
	TextWatcher textWatcher = new TextLengthWatcher(this);
	private Context context;

	/**
	 * Remark and time-list variant: confirmCallback stays null.
	 */
	public OrderOptionDialog(Context context, int layoutId, List<String> items,
			ValueCallback valueCallback) {
		super(context, R.style.oderdialog);
		this.context = context;
		this.items = items;
		this.valueCallback = valueCallback;
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Update variant: valueCallback stays null.
	 */
	public OrderOptionDialog(Context context, int layoutId, List<String> items,
			ActionCallback confirmCallback) {
		super(context, R.style.oderdialog);
		this.confirmCallback = confirmCallback;
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(context);
	}


	private int layoutId;
	
	/**
	 * onCreate copies the remark into the editor once, so setRemark must be called before the
	 * dialog is first shown for the text to appear.
	 */
	private String remark = "";
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Case labels are resource ids compared at creation; any other layoutId leaves the dialog
		// with no content view.
		switch (layoutId) {
		case R.layout.oder_remarks_layout:
			setContentView(R.layout.oder_remarks_layout);
			hintView = (TextView) findViewById(R.id.tv_can_input);
			EditText editText = (EditText) findViewById(R.id.editText);
			// The watcher is attached before setText, so a prefilled remark also passes through
			// it.
			editText.addTextChangedListener(textWatcher);
			editText.setText(getRemark());
			LinearLayout out_Confirm = (LinearLayout) findViewById(R.id.lr_confirm);
			LinearLayout out_Cancel = (LinearLayout) findViewById(R.id.lr_cancel);
			out_Confirm.setOnClickListener(new SendTextClickListener(this, editText));
			out_Cancel.setOnClickListener(new DismissClickListener(this));
			break;
		case R.layout.oder_time_layout:
			setContentView(R.layout.oder_time_layout);
			ListView listView = (ListView) findViewById(R.id.item_list);
			listView.setAdapter(new TimeAdapter(this));
			listView.setOnItemClickListener(new OrderItemClickListener(this));
			break;
		case R.layout.version_update_layout:
			setContentView(R.layout.version_update_layout);
			LinearLayout rl_details = (LinearLayout) findViewById(R.id.rl_details);
			// Update rows are numbered from 1, so the item at index 0 shows as "1，" followed by
			// its text. items must be non-null for this layout.
			if(items.size()>0){
				for(int i = 0 ; i<items.size();i++){
					// Inflating with the parent and false applies rl_details's layout parameters
					// without attaching, so addView adds each row exactly once.
					View row = inflater.inflate(R.layout.update_textview, rl_details, false);
					TextView tv_update = (TextView) row.findViewById(R.id.tv_update);
					tv_update.setText(i+1+"，"+items.get(i));
					rl_details.addView(row);
				}
			}
			LinearLayout lr_update = (LinearLayout) findViewById(R.id.lr_update);
			LinearLayout lr_update_cancel = (LinearLayout) findViewById(R.id.lr_update_cancel);
			lr_update.setOnClickListener(new ConfirmClickListener(this));
			lr_update_cancel.setOnClickListener(new CancelClickListener(this));
			break;
		default:
			break;
		}
	}
}
