/*
 * Receives the button tapped in a ChoiceDialog; compare its id to branch.
 */
package com.belvara.utils;

import android.view.View;

public interface DialogClickListener {
	void onDialogClick(View v);
}
