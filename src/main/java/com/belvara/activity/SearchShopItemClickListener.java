/*
 * Saves the tapped shop as the default store and returns RESULT_OK to the screen that started the
 * search.
 */
package com.belvara.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.belvara.model.FindShop;
import com.belvara.order.UserInfoWriter;

class SearchShopItemClickListener implements AdapterView.OnItemClickListener {
    final SearchShop activity;

    SearchShopItemClickListener(SearchShop activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be FindShop objects, otherwise these casts fail.
        int shopId = ((FindShop) parent.getItemAtPosition(position)).getId();
        String shopName = ((FindShop) parent.getItemAtPosition(position)).getShopName();
        UserInfoWriter writer = new UserInfoWriter(activity.context);
        // Stored as the id and the name joined by a slash, so shop 12 named Main becomes
        // "12/Main".
        writer.setDefaultStore(shopId + "/" + shopName);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
