/*
 * Follows an app update from the first menu sync to the installer. Once the grid fills, an
 * OrderOptionDialog lists the new version's features. Tapping lr_update leads to updateActivity,
 * which saves update-2.apk in external storage and starts a view intent typed as a package
 * archive, then finishes. The test prepares storage and package signatures before that screen is
 * built, then compares the saved file with the file the server hands out, byte for byte.
 */
package com.belvara.versionupdate;

import static com.belvara.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.HomeActivity;
import com.belvara.belvara.R;
import com.belvara.utils.OrderOptionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.freshStart();
	}

	@Test
	public void newerVersionAfterTheFirstSyncIsDownloadedAndHandedToTheInstaller() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		// Both conditions must hold: the grid has items, and the latest dialog is the update
		// dialog.
		waitFor(() -> grid.getCount() > 0 && ShadowDialog.getLatestDialog() instanceof OrderOptionDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup details = dialog.findViewById(R.id.rl_details);
		List<String> features = new ArrayList<>();
		// Each child of rl_details holds one tv_update line. Read in order, they form the feature
		// list.
		for (int i = 0; i < details.getChildCount(); i++) {
			features.add(((TextView) details.getChildAt(i).findViewById(R.id.tv_update)).getText().toString());
		}
		assertEquals(List.of("1，新增余额支付", "2，订单状态通知", "3，修复已知问题"), features);

		dialog.findViewById(R.id.lr_update).performClick();
		// the host: storage mounted, and the downloaded archive signed as the installed app
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = new File(Environment.getExternalStorageDirectory(), "update-2.apk");
		// The same Signature array is set on the installed package and on the archive info for the
		// apk path, so the two signatures compare equal.
		Signature[] signatures = {new Signature("0a1b2c3d")};
		PackageManager packages = home.getPackageManager();
		shadowOf(packages).getInternalMutablePackageInfo(home.getPackageName()).signatures = signatures;
		PackageInfo archive = new PackageInfo();
		archive.packageName = home.getPackageName();
		archive.signatures = signatures;
		shadowOf(packages).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

		updateActivity update = TestSupport.next(home, updateActivity.class);
		Intent[] install = new Intent[1];
		// install is a one-element array because a lambda may only capture effectively final
		// locals. The wait stores the started intent while it checks for it.
		waitFor(() -> update.isFinishing() && (install[0] = shadowOf(update).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The saved archive must match the served file exactly, and the progress bar's maximum
		// equals that file's length in bytes.
		byte[] served = Files.readAllBytes(new File("stubs/server/files/update-2.apk").toPath());
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		assertEquals(served.length, ((ProgressBar) update.findViewById(R.id.progressBar)).getMax());
		assertTrue(update.isFinishing());
	}
}
