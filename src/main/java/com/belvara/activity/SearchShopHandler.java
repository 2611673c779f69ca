/*
 * Shows shop search results on the handler's thread after the activity has filled its shops list
 * and posted code 1.
 */
package com.belvara.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.adapter.SearchShopListAdapter;

class SearchShopHandler implements Handler.Callback {
    final SearchShop activity;

    SearchShopHandler(SearchShop activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each non-empty result gets a fresh adapter. An empty result only shows a toast
                // and leaves the list view as it was.
                if (activity.shops.size() > 0) {
                    SearchShopListAdapter adapter = new SearchShopListAdapter(activity.context, activity.shops);
                    activity.shopListView.setAdapter(adapter);
                } else {
                    Toast.makeText(activity.context, "未搜索到店铺，请修改搜索关键词", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Other codes are ignored, and returning false lets the Handler's own handleMessage run.
        return false;
    }
}
