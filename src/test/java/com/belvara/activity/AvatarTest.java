/*
 * Robolectric tests of changing the profile picture: picked from the gallery through
 * ImageloaderActivity, taken with the camera, and refused for a stale token. Test images are
 * copied from stubs/server/files into the shadowed external storage. ImageCutOutActivity then
 * uploads the crop, and upload() checks that it writes <phone>.png in the app's files directory
 * and that UserActivity shows that very bitmap. The gallery test also checks the home header and
 * that a fresh sign-in downloads the same bytes. MediaScanner registers as the media store so the
 * camera intent gets a content uri.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The host's media store: for an app targeting SDK 22, Android asks it to turn the camera
	 * intent's file output into a content uri, and Robolectric has none.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * The arg of the latest call, which the camera test reads back as the path where the photo
		 * must be written and compared with the crop screen's "path" extra.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			// Every call answers with this fixed uri, which the camera test expects to find as the
			// capture intent's EXTRA_OUTPUT.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Query, insert, delete and update are inert; the tests go through call alone.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		TestSupport.server();
		// The storage is marked mounted so files copied under the external storage directory can
		// be found.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void put(String image, String path) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		// Creates nested folders such as DCIM/Camera before the copy.
		file.getParentFile().mkdirs();
		// REPLACE_EXISTING lets tests copy over a file an earlier put already wrote.
		Files.copy(new File("stubs/server/files/" + image).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private static void choose(UserActivity user, int button) {
		click(user, R.id.id_usrIcon);
		// button selects the photo source in the dialog opened by the avatar; idling runs what the
		// click posted.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap shown(ImageView view) {
		// Assumes the ImageView holds a BitmapDrawable, as the avatar views do in these tests.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Confirms the crop and checks that the uploaded PNG is the avatar that UserActivity shows. */
	private File upload(UserActivity user, ImageCutOutActivity cut, String phone) throws Exception {
		ImageView icon = user.findViewById(R.id.id_usrIcon);
		// The bitmap shown before the crop is kept to prove afterwards that a new bitmap object
		// replaced it.
		Bitmap before = shown(icon);
		click(cut, R.id.btt_image_cut_out);
		waitForToast("操作成功");
		assertTrue(cut.isFinishing());
		File avatar = new File(app.getFilesDir(), phone + ".png");
		byte[] png = Files.readAllBytes(avatar.toPath());
		// Bytes 1 to 3 of every PNG file are the ASCII letters PNG, so the saved avatar must be a
		// PNG.
		assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
		assertNotSame(before, shown(icon));
		// sameAs compares pixels, so the shown avatar must match the saved file as decoded.
		assertTrue(shown(icon).sameAs(BitmapFactory.decodeFile(avatar.getPath())));
		return avatar;
	}

	@Test
	public void galleryPictureBecomesTheAvatarEverywhere() throws Exception {
		String phone = "13600000070";
		TestSupport.signedIn(app, phone);
		// Camera gets two pictures, one with an upper-case .JPG extension, and Pictures gets one
		// .jpeg plus an .apk that must not count as an image.
		put("dish_red.png", "DCIM/Camera/a.png");
		put("dish_green.png", "DCIM/Camera/b.JPG");
		put("ad_blue.png", "Pictures/c.jpeg");
		put("update-2.apk", "Pictures/d.apk");
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		click(home, R.id.id_myData);
		// The intent is peeked before next consumes it, so the result can be handed back to home
		// later.
		Intent request = shadowOf(home).peekNextStartedActivity();
		UserActivity user = next(home, UserActivity.class);

		choose(user, R.id.id_choose_photo);
		ImageloaderActivity loader = next(user, ImageloaderActivity.class);
		waitFor(() -> loader.imageAdapter != null);
		assertEquals("Camera", loader.folderNameView.getText().toString());
		assertEquals("2", loader.countView.getText().toString());
		click(loader, R.id.popupAnchor);
		ListView folders = loader.directoryPopup.getContentView().findViewById(R.id.id_list_dir);
		// The folder order is not assumed; the index whose url ends in Pictures is chosen.
		int pictures = loader.directories.get(0).getUrl().endsWith("Pictures") ? 0 : 1;
		folders.performItemClick(null, pictures, pictures);
		assertEquals("Pictures", loader.folderNameView.getText().toString());
		assertEquals("1", loader.countView.getText().toString());
		assertFalse(loader.directoryPopup.isShowing());

		// Pictures holds only c.jpeg, so the view for position 0 is that picture.
		loader.imageAdapter.getView(0, null, loader.imageGrid).findViewById(R.id.id_item_image).performClick();
		assertTrue(loader.isFinishing());
		ImageCutOutActivity cut = next(loader, ImageCutOutActivity.class);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/c.jpeg").getPath(),
				cut.getIntent().getStringExtra("path"));
		File avatar = upload(user, cut, phone);

		// Even a cancelled result from the profile must refresh home's header icon from the saved
		// avatar.
		shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertTrue(shown(home.findViewById(R.id.id_userIcon)).sameAs(BitmapFactory.decodeFile(avatar.getPath())));

		// A new sign-in downloads the uploaded picture.
		byte[] uploaded = Files.readAllBytes(avatar.toPath());
		// The local file and the user info are removed so the sign-in that follows has to fetch
		// the picture again.
		avatar.delete();
		new UserInfoWriter(app).clearUserInfo();
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		SigninTest.signIn(signin, phone, "secret1");
		waitForToast("登录成功");
		assertArrayEquals(uploaded, Files.readAllBytes(avatar.toPath()));
	}

	@Test
	public void cameraPhotoBecomesTheAvatar() throws Exception {
		String phone = "13600000071";
		// Registers MediaScanner under the media store authority before the camera intent is
		// built.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		TestSupport.signedIn(app, phone);
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		choose(user, R.id.take_photo);
		ShadowActivity.IntentForResult camera = shadowOf(user).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The test expects the camera to be started with request code 161.
		assertEquals(161, camera.requestCode);
		assertEquals("content://media/external/images/media/1",
				camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
		// a cancelled camera crops nothing (the latest start is still the camera) and keeps the
		// profile open
		shadowOf(user).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(user).getNextStartedActivity().getAction());
		assertFalse(user.isFinishing());
		// The camera writes its photo where the media store keeps that uri.
		put("dish_orange.png", new File(MediaScanner.scanned).getName());
		shadowOf(user).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ImageCutOutActivity cut = next(user, ImageCutOutActivity.class);
		assertEquals(MediaScanner.scanned, cut.getIntent().getStringExtra("path"));
		assertEquals(phone, cut.getIntent().getStringExtra("userName"));
		upload(user, cut, phone);
		// After the upload the profile screen stays open.
		assertFalse(user.isFinishing());
	}

	@Test
	public void uploadWithRejectedTokenOpensSignIn() throws Exception {
		TestSupport.signedIn(app, "13600000072");
		new UserInfoWriter(app).setToken("stale");
		put("dish_red.png", "a.png");
		// The crop screen is started directly with the user name and image path extras it reads.
		Intent intent = new Intent(app, ImageCutOutActivity.class).putExtra("userName", "13600000072")
				.putExtra("path", new File(Environment.getExternalStorageDirectory(), "a.png").getPath());
		ImageCutOutActivity cut = Robolectric.buildActivity(ImageCutOutActivity.class, intent).setup().get();
		click(cut, R.id.btt_image_cut_out);
		waitForToast("登录已失效，请重新登录");
		assertTrue(cut.isFinishing());
		next(cut, SigninActivity.class);
		// A rejected upload writes no avatar file.
		assertFalse(new File(app.getFilesDir(), "13600000072.png").exists());
	}
}
