/*
 * Lists nearby shops for the user. On creation it checks connectivity and the coarse-location
 * permission for this package; with both it opens a loading dialog and asks RestaurantApi to
 * discover shops, handing the reply to a ResultListener, and otherwise it shows an error banner
 * and fills the list from the local cache. parseShops turns a JSON reply into FindShop rows,
 * replaces the cached set in LocalDatabase and posts 0 or 1 to the handler. loadFoundList binds
 * whatever the cache holds to the list.
 */
package com.belvara.dishes;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.adapter.FoundListAdapter;
import com.belvara.api.RestaurantApi;
import com.belvara.cart.LocalDatabase;
import com.belvara.belvara.R;
import com.belvara.model.FindShop;
import com.belvara.utils.NetworkUtils;
import com.belvara.utils.TimedProgressDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * show up all the shops
 */
public class FoundFragment extends Fragment {
	
	//android context
	Context context;
	//all the found shops
	ListView foundList;
	//current found shop
	private FindShop currentShop;
	//dish local cache read write
	LocalDatabase dataStore;
	//load exception page layout
	private RelativeLayout exceptionLayout;
	//load exception page message
	private TextView exceptionText;
	//handle messages from multi-task
	private Handler handler;
	//loading dialog
	TimedProgressDialog loadingDialog = null;

	/**
	 * The adapter is set only when the cache holds at least one shop, so with an empty cache the
	 * list keeps its previous adapter, or none.
	 */
	final void loadFoundList(){
		List<FindShop> foundShops = dataStore.getFindShops();
		if(foundShops.size() > 0){
			FoundListAdapter foundListAdapter = new FoundListAdapter(context, foundShops);
			foundList.setAdapter(foundListAdapter);
		}
	}
	
	private void initViews(View rootView){
		foundList = (ListView) rootView.findViewById(R.id.found_list);
		exceptionLayout = (RelativeLayout) rootView.findViewById(R.id.ly_data_exception);
		exceptionText = (TextView) rootView.findViewById(R.id.tv_sm);
		exceptionLayout.setOnClickListener(new RetryClickListener(this));
	}
	
	/**
	 * Needs a JSON object with a "msg" field. Only an exact "Success" clears the cache, inserts
	 * each element of "restaurants" and posts what 0; any other value posts what 1. A
	 * JSONException is printed and no message is posted, and shops inserted before the failing
	 * element stay in the now-cleared cache.
	 */
	void parseShops(String result){
		try {
			String action = new JSONObject(result).getString("msg");
			Message message = new Message();
			if (action.equals("Success")) {
				// Clearing before the loop leaves the cache holding only the shops from this
				// reply.
				dataStore.clearFindShops();
				JSONArray jsonArray = new JSONObject(result).getJSONArray("restaurants");
				for(int i = 0; i < jsonArray.length() ;i++){
					JSONObject shopJson = (JSONObject) jsonArray.get(i);
					int id = shopJson.getInt("id");
					int outPrice = shopJson.getInt("out_price");
					int radius = shopJson.getInt("radius");
					int startTime = shopJson.getInt("starttime");
					int endTime = shopJson.getInt("endtime");
					int isTakeOut = shopJson.getInt("is_takeout");
					int shopStatus = shopJson.getInt("status");
					int shopDistance=0;
					// isNull is true for both a missing key and a JSON null, so such shops keep
					// distance 0.
					if(!shopJson.isNull("distance")){
						int newDistance = shopJson.getInt("distance");
						// Integer division drops the remainder: 2500 becomes 2 and 999 becomes 0.
						shopDistance = newDistance / 1000;
					}
					String shopName = shopJson.getString("shop_name");
					String address = shopJson.getString("address");
					String  tel = shopJson.getString("tel");
					currentShop = new FindShop();
					currentShop.setId(id);
					currentShop.setAddress(address);
					currentShop.setShopName(shopName);
					currentShop.setTel(tel);
					currentShop.setStartTime(startTime);
					currentShop.setEndTime(endTime);
					currentShop.setTakeout(isTakeOut);
					currentShop.setOutPrice(outPrice);
					currentShop.setRadius(radius);
					currentShop.setStatus(shopDistance);
					currentShop.setDistance(shopStatus);
					dataStore.insertFindShop(currentShop);
				}
				message.what = 0;
			} else {
				message.what = 1;
			}
			// The posted code goes to the Handler built in onCreateView around a ShopListHandler.
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void showException(String message, boolean shown){
		if (shown) {
			exceptionLayout.setVisibility(View.VISIBLE);
			exceptionText.setText(message);
			exceptionText.setVisibility(View.VISIBLE);
		} else {
			exceptionLayout.setVisibility(View.GONE);
			exceptionText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This dialog gets only a message, unlike the timed dialog used for dishes, and the reply
	 * arrives later through the ResultListener.
	 */
	private void requestShops(){
		loadingDialog = new TimedProgressDialog(context,
				context.getResources().getString(R.string.being_load));
		RestaurantApi api = new RestaurantApi();
		api.discoverRepast(context, new ResultListener(this));
	}
	
	private void bindItemClick(){
		foundList.setOnItemClickListener(new ShopItemClickListener(this));
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_found, container, false);
        context = getActivity();
		dataStore = LocalDatabase.getInstance(context);
		initViews(rootView);
		bindItemClick();
		// A location permission for this package must be granted before shops are requested.
		boolean permission = context.getPackageManager().
                checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        "com.belvara.belvara") ==
                PackageManager.PERMISSION_GRANTED;
		// Connectivity is checked first, so offline the network message shows whatever the
		// permission state; both fallback branches still fill the list from the cache.
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (permission) {
				requestShops();
			} else {
				showException("位置信息获取异常!", true);
				loadFoundList();
			}
		} else {
			showException("网络异常!", true);
			loadFoundList();
		}
		handler = new Handler(new ShopListHandler(this));
        return rootView;
    }
}
