/*
 * Lists the user's saved addresses and reloads them whenever AddAddressActivity returns RESULT_OK.
 * loadAddresses opens a progress dialog and requests the list from RestaurantApi.
 * handleAddressListResponse turns the reply into Restaurant objects in addresses and posts a code
 * to the Handler wrapping AddressHandler. handleUpdateResponse saves an address id through
 * UserInfoWriter when the server answers Success.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvara.adapter.AddressListAdapter;
import com.belvara.api.RestaurantApi;
import com.belvara.belvara.R;
import com.belvara.model.Restaurant;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;
import com.belvara.utils.TimedProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity implements View.OnClickListener {
    Context context;
    private LinearLayout backButton;
    private RelativeLayout addAddressButton;
    ListView addressList;
    ImageView emptyView;
    AddressListAdapter adapter;
    TimedProgressDialog loadingDialog;
    private Intent intent;
    private Handler handler;
    /**
     * Null until the first Success reply; each Success reply replaces it with a new list instead
     * of adding to the old one.
     */
    List<Restaurant> addresses = null;

    private void initViews(){
        backButton = (LinearLayout)findViewById(R.id.img_back_sigmin);
        addAddressButton = (RelativeLayout)findViewById(R.id.id_addAddress);
        addressList = (ListView) findViewById(R.id.list_view);
        emptyView = (ImageView)findViewById(R.id.iv_no_adrss);
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_sigmin:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.id_addAddress:
                intent = new Intent(this, AddAddressActivity.class);
                // Request code 1; onActivityResult ignores the code and reloads on any RESULT_OK.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadAddresses();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each call builds a new dialog and a new request. The token comes from UserInfoReader, and
     * the reply goes to an AddressRefreshCallback on this activity.
     */
    final void loadAddresses() {
        loadingDialog = new TimedProgressDialog(context, context.getResources().getString(R.string.being_load));
        UserInfoReader userInfo = new UserInfoReader(context);
        new RestaurantApi().listAddresses(userInfo.getToken(), new AddressRefreshCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address);
        context = this;
        initViews();
        bindListeners();
        loadAddresses();
        handler = new Handler(new AddressHandler(this));
    }

    /**
     * Posts 1 after the whole addresses array is parsed on Success, 2 on the invalid-token
     * message, and 0 otherwise. err is read only so that its absence throws. A missing key throws
     * JSONException, which is printed, and nothing is posted. addresses then keeps whatever
     * entries were parsed before the failure.
     */
    public void handleAddressListResponse(String response) {
        Log.d("TAG", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject.getString("err");
            String msg = jsonObject.getString("msg");
            Message message = new Message();

            if (msg.equals("Success")) {

                addresses = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("addresses");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject item = (JSONObject) jsonArray.get(i);

                    int id = item.getInt("address_id");
                    int gender = item.getInt("gender");
                    int isDefault = item.getInt("isDefault");
                    String linkName = item.getString("linkman_name");
                    String linkPhone = item.getString("linkman_phone");
                    String address = item.getString("address");
                    String detailAddress = item.getString("detailed_address");

                    // Each address travels in a Restaurant: gender in score, isDefault in
                    // distance, contact name in name, contact phone in address, street address in
                    // tel and detailed address in logo. Anything that reads addresses must use
                    // this same mapping.
                    Restaurant entry = new Restaurant();
                    entry.setId(id );
                    entry.setScore( gender);
                    entry.setDistance(isDefault );
                    entry.setName(linkName);
                    entry.setAddress(linkPhone);
                    entry.setTel(address);
                    entry.setLogo(detailAddress);
                    addresses.add(entry);

                }

                message.what = 1;
            } else if (msg.equals("操作被拒绝，非法的登录令牌")) {
                message.what = 2;
            } else {
                message.what = 0;
            }

            handler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * On Success, the id passed in by the caller is stored through UserInfoWriter before code 3 is
     * posted; any other msg posts 4. A missing err or msg throws JSONException, which is printed,
     * and nothing is posted.
     */
    public void handleUpdateResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String err  =    jsonObject.getString("err");
            String msg =  jsonObject.getString("msg");
            Log.d("TAG", err);
            Log.d("TAG", msg);
            Message message = new Message();

            if (msg.equals("Success")) {
                new UserInfoWriter(context).setAddressId(id);
                message.what = 3;
            } else {
                message.what = 4;
            }
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
