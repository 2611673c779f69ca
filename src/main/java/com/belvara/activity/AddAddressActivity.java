/*
 * Collects a contact name, phone, gender and two address lines, and submits them through
 * UserAuthApi.updateAddress once every field is filled and the phone passes isValidPhone. onCreate
 * sets up the views and listeners, starts the location request, and then builds the Handler that
 * handleAddResponse posts result codes to. showLocationPopup shows the locations list in a popup
 * under the current-address field. The two gender rows write the gender field, and the submit
 * branch reads it.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.adapter.SimpleTextAdapter;
import com.belvara.api.UserAuthApi;
import com.belvara.belvara.R;
import com.belvara.location.LocationReporter;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.TimedProgressDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends Activity implements View.OnClickListener {
    private LinearLayout sirOption;
    private LinearLayout currentAddressRow;
    private LinearLayout ladyOption;
    private ImageView sirIcon;
    private ImageView ladyIcon;
    private TextView titleText;
    private Button submitButton;
    private EditText nameInput;
    private EditText phoneInput;
    /**
     * Package-private, like locations, popup and loadingDialog, so other classes in this package
     * can reach it.
     */
    EditText currentAddressInput;
    private EditText detailAddressInput;
    private RelativeLayout backButton;
    private ImageView clearAddressButton;
    private ImageView clearDetailButton;
    private ListView locationList;
    private LayoutInflater inflater;
    private Handler handler;
    //位置服务
    private LocationReporter locationFinder;
    //性别默认选择先生
    private int gender = 0;
    //地图位置列表
    List<String> locations = null;
    //弹出地图位置列表
    PopupWindow popup = null;
    /**
     * Created in startLocating, which dismisses it straight away only when the coarse-location
     * permission is missing.
     */
    TimedProgressDialog loadingDialog;
    Context context;

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.img_back_sigmin);
        sirOption = (LinearLayout) findViewById(R.id.id_ll_sir);
        currentAddressRow = (LinearLayout) findViewById(R.id.lr_current_address);
        ladyOption = (LinearLayout) findViewById(R.id.id_ll_lady);
        sirIcon = (ImageView) findViewById(R.id.id_img_sir);
        ladyIcon = (ImageView) findViewById(R.id.id_img_lady);
        titleText = (TextView) findViewById(R.id.tv_sigmin_title);
        submitButton = (Button) findViewById(R.id.but_addok);
        nameInput = (EditText) findViewById(R.id.et_linkman_name);
        phoneInput = (EditText) findViewById(R.id.et_linkman_phone);
        currentAddressInput = (EditText) findViewById(R.id.et_current_address);
        detailAddressInput = (EditText) findViewById(R.id.et_detailed_address);
        clearAddressButton = (ImageView) findViewById(R.id.img_close);
        clearDetailButton = (ImageView) findViewById(R.id.img_close2);

        // Inflated without a parent so it can serve as PopupWindow content. The same ListView is
        // reused on every showLocationPopup call, each time with a fresh adapter.
        locationList = (ListView) inflater.inflate(R.layout.map_listview, null);
        locationList.setOnItemClickListener(new AddressSuggestionClickListener(this));

        titleText.setText(R.string.add_address);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        sirOption.setOnClickListener(this);
        ladyOption.setOnClickListener(this);

        // The sir icon starts selected to match the initial gender value of 0.
        sirIcon.setImageResource(R.mipmap.ic_b_selected);
        ladyIcon.setImageResource(R.mipmap.ic_g);

        clearAddressButton.setOnClickListener(this);
        clearDetailButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        currentAddressInput.setOnFocusChangeListener(new AddressFocusChangeListener(this));
    }

    /**
     * Needs locations to hold at least one entry; null or empty shows a location-failed toast
     * instead. The popup is as wide as the address field, is focusable, and is shifted 5 pixels up
     * from the field's bottom edge.
     */
    final void showLocationPopup() {
        if (locations != null && locations.size() > 0) {
            SimpleTextAdapter adapter = new SimpleTextAdapter(context, locations);
            locationList.setAdapter(adapter);
            // getWidth reports 0 until the field's first layout pass.
            int popupWidth = currentAddressInput.getWidth();
            popup = new PopupWindow(locationList, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.showAsDropDown(currentAddressInput, 0, -5);
        } else {
            Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog first, then asks PackageManager whether ACCESS_COARSE_LOCATION is
     * granted to the package name given here. If it is, a LocationReporter is built with an
     * AddressListCallback on this activity. If not, a toast asks for the permission and the dialog
     * is closed.
     */
    private void startLocating() {
        loadingDialog = new TimedProgressDialog(context, context.getResources().getString(R.string.obtain_current_position));
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.belvara.belvara"));
        if (permission) {
            locationFinder = new LocationReporter(context, new AddressListCallback(this));
        } else {
            Toast.makeText(context, "请打开定位权限！", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        }
    }

    /**
     * A msg of "Success" posts what=1, and any other text posts 0. A reply that does not parse or
     * has no msg throws JSONException, which is printed, and nothing is posted.
     */
    public void handleAddResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.getString("msg");
            Message message = new Message();

            if (msg.equals("Success")) {
                message.what = 1;
            } else {
                message.what = 0;
            }
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts exactly 11 digits: 13 plus any digit, 15 plus any digit except 4, or 18 plus 0 or 5
     * to 9, followed by eight more digits. For example, 13812345678 and 15912345678 match, while
     * 15412345678, 18112345678 and the 10-digit 1381234567 fail. The class [^4,\D] excludes the 4,
     * the comma and every non-digit.
     */
    public boolean isValidPhone(String phone) {
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_sigmin:
                finish();
                break;
            case R.id.id_ll_sir:
                sirIcon.setImageResource(R.mipmap.ic_b_selected);
                ladyIcon.setImageResource(R.mipmap.ic_g);
                // 0 marks the sir option; the icons swap so only the chosen row shows its selected
                // image.
                gender = 0;
                break;
            case R.id.id_ll_lady:
                sirIcon.setImageResource(R.mipmap.ic_b);
                ladyIcon.setImageResource(R.mipmap.ic_g_selected);
                gender = 1;
                break;
            case R.id.img_close:
                currentAddressInput.setText("");
                break;
            case R.id.img_close2:
                detailAddressInput.setText("");
                break;
            case R.id.but_addok:
                String nameStr = nameInput.getText().toString().trim();
                String phoneStr = phoneInput.getText().toString().trim();
                String currentAddressStr = currentAddressInput.getText().toString().trim();
                String detailAddressStr = detailAddressInput.getText().toString().trim();

                // Values are trimmed first, so a field holding only spaces counts as empty and
                // blocks submission.
                if (nameStr.equals("") || phoneStr.equals("") || currentAddressStr.equals("") || detailAddressStr.equals("")) {
                    Toast.makeText(context, R.string.write_null, Toast.LENGTH_SHORT).show();
                } else {
                    if (isValidPhone(phoneStr)) {
                        UserInfoReader userInfo = new UserInfoReader(context);
                        // User id and token come from UserInfoReader, and the reply goes to an
                        // AddAddressCallback on this activity.
                        new UserAuthApi().updateAddress(userInfo.getUserId(), userInfo.getToken(), gender, nameStr, phoneStr, currentAddressStr, detailAddressStr, new AddAddressCallback(this));
                    } else {
                        Toast.makeText(context, R.string.err_phone_number, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        context = this;
        inflater = LayoutInflater.from(context);
        initViews();
        bindListeners();
        // handler is set on the next line, still inside onCreate, so it exists before any submit
        // click can reach handleAddResponse.
        startLocating();
        handler = new Handler(new AddAddressResultHandler(this));
    }
}
