/*
 * Shows the wallet balance from RestaurantApi.getMoney for the current user id and token, loaded
 * once in onCreate. handleBalanceResponse stores the server's money string and posts a result code
 * to a Handler wrapping BagHandler; that Handler is built before the first request. The refresh
 * text acts only while needsRefresh is true.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvara.api.RestaurantApi;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BagActivity extends Activity implements View.OnClickListener {
    Context context;
    private LinearLayout backButton;
    TextView moneyText;
    private TextView refreshText;
    private UserInfoReader userInfo;
    private Handler handler;
    String money = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_sigmin:
                finish();
                break;
            case R.id.tv_refresh:
                // Only a true needsRefresh restarts the request, with a placeholder amount shown
                // meanwhile. Every click then clears the flag, so a repeat tap does nothing until
                // the flag is set again.
                if (needsRefresh) {
                    moneyText.setText("0.00...");
                    loadBalance();
                }
                needsRefresh = false;
                break;
        }
    }

    private void loadBalance() {
        new RestaurantApi().getMoney(userInfo.getUserId(), userInfo.getToken(), new BagBalanceCallback(this));
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        refreshText.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.img_back_sigmin);
        moneyText = (TextView) findViewById(R.id.tv_money);
        refreshText = (TextView) findViewById(R.id.tv_refresh);
    }

    /**
     * Posts 1 with money updated on Success, 2 on the invalid-token message, and 0 otherwise. A
     * missing err or msg throws JSONException, which is printed, and nothing is posted.
     */
    final void handleBalanceResponse(String response) {
        Log.d("TAG", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject.getString("err");
            String msg = jsonObject.getString("msg");

            Message message = new Message();
            if (msg.equals("Success")) {
                money = jsonObject.getString("money");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bag);
        context = this;
        userInfo = new UserInfoReader(context);
        initViews();
        bindListeners();
        handler = new Handler(new BagHandler(this));
        loadBalance();
    }

    boolean needsRefresh = false;
}
