/*
 * Copies the tapped suggestion from the activity's locations list into the current address input
 * and closes the popup.
 */
package com.belvara.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {
    final AddAddressActivity activity;

    AddressSuggestionClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes locations directly, so the popup's rows must follow the same order as
        // that list.
        String selectedAddress = activity.locations.get(position);
        activity.currentAddressInput.setText(selectedAddress);
        activity.popup.dismiss();
    }
}
