/*
 * Robolectric check of the add-address screen's place-name suggestions: with a fixed position and
 * two stubbed place names, focusing the current-address field opens a popup listing them. Picking
 * one writes it into the field and closes the popup.
 */
package com.belvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.belvara.TestSupport;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddressSuggestionsTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void focusingTheAddressListsNearbyNamesAndAPickFillsIt() {
		TestSupport.position(30.2720, 120.1630);
		// Location is granted and phone state is not.
		PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.belvara.belvara");
		// The permission is dropped from the installed package's requested list before the
		// activity is built, so the screen sees it from its first lifecycle call.
		app.requestedPermissions = Arrays.stream(app.requestedPermissions)
				.filter(p -> !p.equals(Manifest.permission.READ_PHONE_STATE)).toArray(String[]::new);
		ActivityController<AddAddressActivity> controller = Robolectric.buildActivity(AddAddressActivity.class).create();
		AddAddressActivity screen = controller.get();
		// The finder is read reflectively after create and before start, so the stubbed names are
		// in place by the time the screen resumes and can ask for them.
		TestSupport.placeNames(ReflectionHelpers.getField(screen, "locationFinder"), "武林广场", "杭州大厦");
		controller.start().resume().visible();
		// Runs the work posted to the main looper during the lifecycle calls before focus is
		// requested.
		shadowOf(Looper.getMainLooper()).idle();

		screen.currentAddressInput.requestFocus();
		assertTrue(screen.popup.isShowing());
		ListView names = (ListView) screen.popup.getContentView();
		assertEquals(2, names.getAdapter().getCount());
		// Position 1 is the second stubbed name, so the field must then read 杭州大厦.
		names.performItemClick(null, 1, 1);
		assertEquals("杭州大厦", screen.currentAddressInput.getText().toString());
		assertFalse(screen.popup.isShowing());
	}
}
