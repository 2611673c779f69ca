/*
 * Runs on the handler's thread and turns result codes posted by the address screen into UI
 * updates. These are error toasts, filling or hiding the address list, redirecting to sign-in, and
 * reloading after a successful update. The activity's addresses list must already hold the fetched
 * entries before code 1 arrives, because the adapter is built directly from it.
 */
package com.belvara.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belvara.adapter.AddressListAdapter;
import com.belvara.belvara.R;

class AddressHandler implements Handler.Callback {
    final AddressActivity activity;

    AddressHandler(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0://获取地址列表失败
                Toast.makeText(activity.context, R.string.obtain_err, Toast.LENGTH_SHORT).show();
                break;
            // Code 1 builds a new adapter on every call instead of refreshing the existing one. It
            // also attaches the item-click callback, which sends an update for the tapped row.
            case 1:
                if (activity.addresses.size() > 0) {
                    activity.emptyView.setVisibility(View.INVISIBLE);
                    activity.addressList.setVisibility(View.VISIBLE);
                    activity.adapter = new AddressListAdapter(activity.context, activity.addresses);
                    activity.adapter.setListener(new AddressItemClickCallback(this));
                    activity.addressList.setAdapter(activity.adapter);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.addressList.setVisibility(View.GONE);
                }
                break;
            case 2:
                Toast.makeText(activity.context, R.string.obtain_err_ligon, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity.context, SigninActivity.class);
                // Started for a result with request code 1, so the activity's result handling
                // decides what happens after sign-in returns.
                activity.startActivityForResult(intent, 1);
                break;
            case 3:
                Toast.makeText(activity.context, R.string.operation_sucs, Toast.LENGTH_SHORT).show();
                // Reloads the list so the change made by the update appears.
                activity.loadAddresses();
                break;
            case 4:
                Toast.makeText(activity.context, R.string.operation_err, Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
