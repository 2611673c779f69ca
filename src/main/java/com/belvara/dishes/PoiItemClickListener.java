/*
 * Handles a tap in the location popup: the chosen POI name is cut to 12 characters plus "..." when
 * longer, shown as the title and stored through UserInfoWriter. Closing the popup and clearing the
 * field makes the next popup request build a fresh window.
 */
package com.belvara.dishes;

import android.view.View;
import android.widget.AdapterView;

import com.belvara.order.UserInfoWriter;

/*
 * deal with selecting a location
 */
class PoiItemClickListener implements AdapterView.OnItemClickListener {
	
	/*
	 * the context fragment
	 */
	final DishesFragment fragment;
	
	/*
	 * constructor
	 * @param fragment the context fragment
	 */
	PoiItemClickListener(DishesFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		
		String poiName = (String) parent.getItemAtPosition(position);
		// A 20-character name becomes its first 12 characters plus "...", 15 in all, and that
		// shortened text is what gets stored.
		if (poiName.length() <= 12) {
			fragment.titleView.setText(poiName);
		} else {
			String content = poiName.substring(0, 12) + "...";
			fragment.titleView.setText(content);
            poiName = content;
		}
		new UserInfoWriter(fragment.context, poiName);
		fragment.popupWindow.dismiss();
		fragment.popupWindow = null;
	}
	
}
