package com.belvara.dishes;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.activity.MainActivity;
import com.belvara.adapter.HomeGridAdapter;
import com.belvara.adapter.HomeListAdapter;
import com.belvara.adapter.SimpleTextAdapter;
import com.belvara.advertisementUtils.AdPagerAdapter;
import com.belvara.advertisementUtils.CircleFlowIndicator;
import com.belvara.advertisementUtils.ViewFlow;
import com.belvara.cart.ContentSyncThread;
import com.belvara.cart.DishSyncThread;
import com.belvara.cart.LocalDatabase;
import com.belvara.belvara.R;
import com.belvara.location.LocationReporter;
import com.belvara.model.Category;
import com.belvara.model.Dish;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.NetworkUtils;
import com.belvara.utils.TimedProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * shows the dishes of each category with the category tags,
 * advertisements and the current location
 */
public class DishesFragment extends Fragment implements View.OnClickListener {
	
	/*
	 * thread pool that runs the dish syncing
	 */
	public static ExecutorService executor = Executors.newCachedThreadPool();
	//android context
	Context context;
	//location reporter client
	private LocationReporter locator;
	//fragment panel view
	private View rootView = null;
	//view of all kinds of dishes in a list
	private ListView dishesList;
	//view of all kinds of dishes in a grid
	private GridView dishesGrid;
	//advertisement module
	private ViewFlow adFlow;
	//advertisement indicator
	private CircleFlowIndicator adIndicator;
	//banner down area when clicking will display current location
	LinearLayout downLayout;
	//location view
	TextView titleView;
	//loading dialog
	TimedProgressDialog loadingDialog;
	//menu tag toolbar
	FrameLayout menuFrame;
	//dish local cache read write
	LocalDatabase dataStore;
	//timeout passed to the loading dialog
	int loadTimeout = 30000;
	//load exception page layout
	private RelativeLayout exceptionLayout;
	//load exception page message
	private TextView exceptionText;
	//base layout inflater
	private LayoutInflater layoutInflater;
	//pop up when clicking location banner
	private ListView popupList;
	/**
	 * Null means the popup has not been built. PoiItemClickListener resets it to null after a
	 * selection.
	 */
	PopupWindow popupWindow = null;
	//names of the pois near the current location
	List<String> poiNames = new ArrayList<String>();
	//currently selected tab menu view
	View selectedView = null;
	//panel width
	private int panelWidth;
	//tab menu tags
	private List<View> tagViews = null;
	//handle with message from other threads
	Handler handler;

	/*
	 * rebuild the menu tags, adding the selected tag last so it lies on top
	 * @param frameLayout the layout holding the tags
	 * @param labels the category labels
	 * @param spacing vertical spacing between the tags
	 * @param count number of tags
	 * @param selectedIndex index of the selected tag
	 * @return the selected tag view
	 */
	final View addLabelViews(FrameLayout frameLayout, List<Category> labels,
                             int spacing, int count, int selectedIndex){
		if (tagViews!=null) {
			for (int i = 0; i < tagViews.size(); i++) {
				frameLayout.removeView(tagViews.get(i));
			}
			tagViews.clear();
		} else {
			tagViews = new ArrayList<View>();
		}
		// Unselected tags are added first. FrameLayout draws later children over earlier ones, so
		// the selected tag added afterwards overlaps its neighbours.
		for (int i = 0; i < count; i++) {
			if (i != selectedIndex) {
				View imageLayout = LayoutInflater.from(context).inflate
                        (R.layout.ly_image, frameLayout, false);
				imageLayout.setTag(i);
				TextView textView = (TextView) imageLayout.findViewById(R.id.text);
				// With an empty label list the text is left unset. Otherwise labels needs at least
				// count entries.
				if (labels.size()>0) {
					textView.setText(labels.get(i).getName());
					textView.setTextColor(context.getResources().getColor(R.color.graycolor));
				}
				frameLayout.addView(imageLayout);
				// Index 0 sits lowest. With count 4 and spacing 50, index 0 is at y 150 and index
				// 3 is at y 0.
				imageLayout.setY((count - 1 - i) * spacing);
				tagViews.add(imageLayout);
			}
		}
		View imageLayout = LayoutInflater.from(context).inflate
                (R.layout.ly_image, frameLayout, false);
		imageLayout.setTag(selectedIndex);
		TextView textView = (TextView)imageLayout.findViewById(R.id.text);
		if (labels.size()>0) {
			textView.setText(labels.get(selectedIndex).getName());
			textView.setTextColor(context.getResources().getColor(R.color.testwhite));
		}
		frameLayout.addView(imageLayout);
		imageLayout.setY((count - 1 - selectedIndex) * spacing);
		imageLayout.setClickable(true);
		tagViews.add(imageLayout);
		return imageLayout;
	}

    /*
     * build the label stack with the last label selected
     * @param layout layout
     * @param labels labels
     * @param count count
     * @return name of the selected label
     */
	private String createLabelStack(View layout, List<Category> labels, int count){
		String defaultLabel="";
		selectedView = null;
		Bitmap tagBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.menubar_selected);
		// The step is the bitmap height minus 10, so adjacent tags overlap by 10 px. A 60 px
		// bitmap gives a step of 50 and a minimum frame height of 50 * count + 20.
		int spacing = tagBitmap.getHeight()-10;
		int imageWidth = tagBitmap.getWidth();
		menuFrame.setBackground(null);
		menuFrame.setMinimumWidth(imageWidth);
		menuFrame.setMinimumHeight(spacing * count + 20);
		for (int i = 0; i < count; i++) {
			View imageLayout = LayoutInflater.from(context).inflate
                    (R.layout.ly_image, menuFrame, false);
			imageLayout.setTag(i);
			TextView textView = (TextView)imageLayout.findViewById(R.id.text);
			if (labels.size()>0) {
				textView.setText(labels.get(i).getName());
				textView.setTextColor(context.getResources().getColor(R.color.graycolor));
			}
			menuFrame.addView(imageLayout);
			imageLayout.setY((count - 1 - i) * spacing);
			if (selectedView == null) {
				// The default selection is index count-1, the tag placed at y 0.
				if (i == (count-1)) {
					imageLayout.setBackground(context.getResources().
                            getDrawable(R.mipmap.menubar_selected));
					textView.setTextColor(context.getResources().
                            getColor(R.color.testwhite));
					selectedView = imageLayout;
					defaultLabel = labels.get(i).getName();
				}
			} else {
				selectedView.setBackground(context.getResources().
                        getDrawable(R.mipmap.menubar_selected));
			}
			imageLayout.setClickable(true);
			imageLayout.setOnClickListener(new TagClickListener(this,
                    labels, spacing, count));
		}
		return defaultLabel;
	}

	/*
	 * display current location on the pop up windows
	 */
	final void showPoiPopup(){
		// The popup is built only when names exist. Otherwise a toast is shown and popupWindow
		// stays null.
		if ((poiNames != null) && (poiNames.size() > 0)) {
			SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter
                    (context, poiNames);
			popupList.setAdapter(simpleTextAdapter);
			popupWindow = new PopupWindow(popupList, panelWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			// Giving the focusable popup a background drawable lets a touch outside dismiss it on
			// older platform versions.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			// The -5 offset pulls the popup 5 px up over the banner. DishesHandler reuses the same
			// offset.
			popupWindow.showAsDropDown(downLayout, 0, -5);
		} else {
			Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * When online, DishSyncThread runs on the shared executor and reports back through handler.
	 * When offline, cached dishes are shown and loadingDialog is dismissed here, so it must be
	 * non-null.
	 */
	void openCategory(int position){
		List<Category> labels = dataStore.getLabels();
		String menuLabel = labels.get(position).getName();
		int categoryID = labels.get(position).getId();
		if(NetworkUtils.isNetworkAvailable(context)){
			DishSyncThread dishSyncThread = new DishSyncThread(context,
					handler, menuLabel, categoryID);
			executor.execute(dishSyncThread);
		} else {
			if (menuLabel.equals(labels.get(labels.size() - 1).getName())) {
				showGrid(menuLabel);
			} else {
				showList(menuLabel);
			}
			loadingDialog.dismiss();
		}
	}
	
	private void initViews(View rootView){
		titleView = (TextView) rootView.findViewById(R.id.tx_home_title);
		UserInfoReader reader = new UserInfoReader(context);
		// An empty stored name means none has been chosen, so the default title string is used.
		if ((!reader.getMapString().equals(""))) {
			titleView.setText(reader.getMapString());
		} else {
			titleView.setText(R.string.youmi);
		}
		adFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		adIndicator = (CircleFlowIndicator) rootView.findViewById(R.id.viewflowindic);
		menuFrame = (FrameLayout) rootView.findViewById(R.id.fram_ly);
		dishesGrid = (GridView) rootView.findViewById(R.id.dishes_gridview);
		dishesList = (ListView) rootView.findViewById(R.id.dishes_listview);
		downLayout = (LinearLayout) rootView.findViewById(R.id.ly_down);
		downLayout.setOnClickListener(this);
		layoutInflater = LayoutInflater.from(context);
		popupList = (ListView)layoutInflater.inflate(
				R.layout.map_listview, null);
		popupList.setOnItemClickListener(new PoiItemClickListener(this));
		exceptionLayout = (RelativeLayout) rootView.findViewById(R.id.ly_data_exception);
		exceptionLayout.setOnClickListener(this);
		exceptionText = (TextView) rootView.findViewById(R.id.tv_sm);
	}
	
	void showGrid(String label){
		dishesList.setVisibility(View.GONE);
		dishesGrid.setVisibility(View.VISIBLE);
		// The adapter is cleared first, so a label with no cached dishes leaves the grid empty
		// instead of showing the previous category.
		if (dishesGrid.getCount() > 0 ) {
			dishesGrid.setAdapter(null);
		}
		List<Dish> dishes = dataStore.getDishesByLabel(label);
		if (dishes.size() > 0) {
			HomeGridAdapter gridAdapter = new HomeGridAdapter(context, dishes, panelWidth);
			dishesGrid.setAdapter(gridAdapter);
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
	
	private void showAdvertisements(ArrayList<String> images){
		adFlow.setAdapter( new AdPagerAdapter(context, images).setLooping(true));
		adFlow.setmSideBuffer(images.size());
		adFlow.setFlowIndicator(adIndicator);
		adFlow.setTimeSpan(4500);
		// The start position is a multiple of the image count, for example 3000 for 3 images.
		// Position modulo the count is then 0, with room to move backward.
		adFlow.setSelection(images.size() * 1000);
		adFlow.startAutoFlow();
	}
	
	private void startLocator(boolean showPopup){
		// The locator starts only when a location permission is granted to this package. Without it
		// no POI callback arrives and the title keeps its stored or default text.
		boolean permission = context.getPackageManager().checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, "com.belvara.belvara") ==
                PackageManager.PERMISSION_GRANTED;
		//locate position
		if (permission) {
			// Each call creates a new reporter that answers once. The flag chooses message 2 or 3.
			locator = new LocationReporter(context, new PoiListener(this,
                    showPopup));
		}
	}
	
	final String loadLabels(){
		dataStore = LocalDatabase.getInstance(context);
		List<Category> menuLabels = dataStore.getLabels();
		String label="";
		if (menuLabels.size() > 0) {
			// Returns "" when there are no labels, and callers check for that.
			label = createLabelStack(rootView, menuLabels, menuLabels.size());
		}
		return label;
	}
	
	final void showList(String label) {
		dishesList.setVisibility(View.VISIBLE);
		dishesGrid.setVisibility(View.GONE);
		// Cleared for the same reason as the grid.
		if (dishesList.getCount() > 0) {
			dishesList.setAdapter(null);
		}
		List<Dish> dishes = dataStore.getDishesByLabel(label);
		if (dishes.size()>0) {
			HomeListAdapter listAdapter = new HomeListAdapter(context, dishes);
			dishesList.setAdapter(listAdapter);
		}
	}
	
	final void loadAdvertisements(){
		dataStore = LocalDatabase.getInstance(context);
		ArrayList<String> images = dataStore.getAdvertisementImages();
		if (images.size()>0) {
			showAdvertisements(images);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.ly_down:
			// Every banner tap locates again and posts message 2. The popup toggling happens in
			// DishesHandler.
			startLocator(true);
			break;
		case R.id.ly_data_exception:
			// Tapping the error page only hides it when online. Content is not reloaded here.
			if(NetworkUtils.isNetworkAvailable(context)) {
				showException("", false);
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dishes, container, false);
		context = getActivity();
		Bundle args = getArguments();
		// The arguments must carry "width". panelWidth sizes the popup and the grid adapter.
		panelWidth = args.getInt("width");
		dataStore = LocalDatabase.getInstance(context);
		initViews(rootView);
		handler = new DishesHandler(this);
		List<Category> menuLabels;
		// The flag is cleared below, so a recreated view takes the cached branch unless
		// splashReady is set again.
		if (MainActivity.splashReady) {
			startLocator(false);
			if (NetworkUtils.isNetworkAvailable(context)) {
				// The dialog is created before the sync starts so that a later message 4 can
				// dismiss it.
				loadingDialog = new TimedProgressDialog(context, 
						context.getResources().getString(R.string.being_load), loadTimeout);
				showException("", false);
				ContentSyncThread contentSyncThread = new ContentSyncThread(context, handler);
				contentSyncThread.start();
			} else {
				loadAdvertisements();
				menuLabels = dataStore.getLabels();
				if(menuLabels.size() > 0){
					loadLabels();
					// Offline, the last label is shown as a grid, matching the default selection.
					showGrid(menuLabels.get(menuLabels.size() - 1).getName());
				}
				showException("网咯异常!", true);
			}
		} else {
			if(NetworkUtils.isNetworkAvailable(context)) {
				showException("", false);
			} else {
				showException("网咯异常!", true);
			}
			loadAdvertisements();
			String defaultLabel = loadLabels();
			if (!defaultLabel.equals("")) {
				showGrid(defaultLabel);
			}
		}
		MainActivity.splashReady = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
}
