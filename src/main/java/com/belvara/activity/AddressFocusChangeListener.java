/*
 * Toggles the location suggestion popup when the address input gains focus. The first time, the
 * activity creates the popup; after that, the existing popup is shown if hidden and dismissed if
 * already showing.
 */
package com.belvara.activity;

import android.view.View;

class AddressFocusChangeListener implements View.OnFocusChangeListener {
    final AddAddressActivity activity;

    AddressFocusChangeListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the popup stays in whatever state it was in.
        if (hasFocus) {
            if (activity.popup == null) {
                activity.showLocationPopup();
            } else {
                if (!activity.popup.isShowing()) {
                    // The y offset of -5 pulls the dropdown slightly up over the bottom edge of
                    // the input.
                    activity.popup.showAsDropDown(activity.currentAddressInput, 0, -5);
                } else {
                    activity.popup.dismiss();
                }
            }
        }
    }
}
