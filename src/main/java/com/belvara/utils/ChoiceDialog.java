/*
 * Shows a choice dialog built from a given layout and reports which button was tapped. The
 * constructor only stores the layout id; onCreate inflates it over a transparent window, looks up
 * the buttons that layout is known to hold, and wires each to this dialog. A tap passes the
 * clicked view to the DialogClickListener, which tells buttons apart by id, and then dismisses the
 * dialog.
 */
package com.belvara.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvara.belvara.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 该类用于弹出一些常规选择对话框
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {
	private TextView deleteOkButton, deleteCancelButton, takePhotoButton, 
					 choosePhotoButton;
	private List<View> buttons;
	private Context context;
	private DialogClickListener listener;
	private int layoutId;
	
	public ChoiceDialog(Context context, DialogClickListener listener, int theme, 
			int layoutId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.listener = listener;
	}
	
	private void initButtons(int layoutId) {
		buttons = new ArrayList();
		// Only the delete-address and take-photo layouts are recognized; any other layout leaves
		// the list empty, so none of its views gets a click listener.
		switch (layoutId) {
		case R.layout.delete_address_dialog:
			deleteOkButton = (TextView) this.findViewById(R.id.id_delete_ok);
			deleteCancelButton = (TextView) this.findViewById(R.id.id_delete_cancle);
			
			buttons.add(deleteOkButton);
			buttons.add(deleteCancelButton);
			break;
			
		case R.layout.take_photo_dialog:
			takePhotoButton = (TextView) this.findViewById(R.id.take_photo);
			buttons.add(takePhotoButton);
			choosePhotoButton = (TextView) this.findViewById(R.id.id_choose_photo);
			buttons.add(choosePhotoButton);
			break;
		}
	}
	
	/***
	 * 给每个button添加监听事件
	 */
	private void setClickListeners(List<View> buttons) {
		for(View v : buttons) {
			v.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		listener.onDialogClick(v);
		this.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(layoutId);
        // Must come after setContentView, since findViewById searches the content just inflated.
        initButtons(layoutId);
        setClickListeners(buttons);
	}

}
