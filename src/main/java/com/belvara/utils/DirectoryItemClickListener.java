/*
 * Passes the tapped row's ResourceFile to the popup's DirectorySelectListener, and does nothing if
 * no listener is set. The position indexes directories directly, because the adapter is built on
 * the same list.
 */
package com.belvara.utils;

import android.view.View;
import android.widget.AdapterView;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener{
	
	final DirectoryPopupWindow popup ;
	
	DirectoryItemClickListener(DirectoryPopupWindow popupWindow){
		this.popup = popupWindow;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(popup.listener!=null) {
			popup.listener.onDirectorySelected(popup.directories.get(position));
		}
	}
}
