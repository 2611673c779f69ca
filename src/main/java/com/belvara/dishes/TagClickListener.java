package com.belvara.dishes;

import android.view.View;

import com.belvara.belvara.R;
import com.belvara.model.Category;
import com.belvara.utils.TimedProgressDialog;

import java.util.List;

/*
 * handle clicks on a tag of the menu toolbar
 */
class TagClickListener implements View.OnClickListener {

	/*
	 * current fragment
	 */
	final DishesFragment fragment;
	/*
	 * labels
	 */
	final List<Category> labels;
	/*
	 * vertical spacing between the tags
	 */
	final int spacing;
	/*
	 * number of tags
	 */
	final int count;

    /*
     * @param fragment current fragment
     * @param labels labels
     * @param spacing spacing
     * @param count number of tags
     */
	TagClickListener(DishesFragment fragment, List<Category> labels,
                            int spacing, int count){
		this.fragment = fragment;
		this.labels = labels;
		this.spacing = spacing;
		this.count = count;
	}

	@Override
	public void onClick(View view) {
		// Each tag view's Integer tag is its category index. The rebuild adds the selected tag
		// last, so it is drawn on top of the stack.
		View fragmentView = fragment.addLabelViews(fragment.menuFrame, labels,
                spacing, count, (Integer) view.getTag());
		fragmentView.setBackground(fragment.context.getResources().
                getDrawable(R.mipmap.menubar_selected));
		// The previous selection goes back to the unselected background.
		if (fragment.selectedView!=null) {
			fragment.selectedView.
                    setBackground(fragment.context.getResources()
					.getDrawable(R.mipmap.menbar));
		}
		fragment.selectedView = fragmentView;
		// A fresh dialog is needed because openCategory dismisses it at once when offline, and
		// message 4 dismisses it after an online sync.
		fragment.loadingDialog = new TimedProgressDialog(fragment.context, 
				fragment.context.getResources().getString(R.string.being_load),
				fragment.loadTimeout);
		fragment.openCategory((Integer) view.getTag());
	}

}
