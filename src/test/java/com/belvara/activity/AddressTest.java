/*
 * Robolectric tests of the address book, the add-address form and the edit/delete screen, run
 * against the stub server that setUp starts. The helpers carry each flow. fromPersonal signs in
 * and opens a personal-tab entry. add fills the form and waits until the book holds one more row.
 * backTo checks that a finished child returned RESULT_OK and delivers that result to the book by
 * hand. row turns a list row into one comparable string. After each change the tests check the
 * default address id stored through UserInfoReader.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Signs in as phone; the personal tab's entry opens type. */
	static <T extends Activity> T fromPersonal(String phone, int entry, Class<T> type) {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), phone);
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		click(home, entry);
		return next(home, type);
	}

	@Test
	public void addressBookShowsTheDefaultAndMakesAnotherOneDefault() {
		AddressActivity book = fromPersonal("13700000001", R.id.id_myAddress, AddressActivity.class);
		// An empty book shows iv_no_adrss; waiting for it lets the first load finish before any
		// address is added.
		waitFor(() -> book.findViewById(R.id.iv_no_adrss).getVisibility() == View.VISIBLE);
		add(book, false, "张三", "13912345678", "中山路1号", "3楼301");
		add(book, true, "李四", "15812345678", "人民路8号", "A座");
		// The first address added is expected to become the default (tick), and without the lady
		// flag its gender reads 先生.
		assertEquals("张三 先生 13912345678 3楼301 tick", row(book, 0));
		assertEquals("李四 女士 15812345678 A座 circle", row(book, 1));
		int first = book.addresses.get(0).getId();
		assertEquals(first, new UserInfoReader(book).getAddressId());

		// Tapping the circle of row 1 asks to make that address the default, and the stored id
		// must follow it.
		row(book, 1, R.id.rl_circle).performClick();
		waitForToast("操作成功");
		waitFor(() -> row(book, 1).endsWith("tick"));
		assertEquals("张三 先生 13912345678 3楼301 circle", row(book, 0));
		assertEquals(book.addresses.get(1).getId(), new UserInfoReader(book).getAddressId());

		// a row that showed the tick, drawn again for another address
		ListView list = book.findViewById(R.id.list_view);
		// Position 0 is drawn into the recycled view of row 1, which showed the tick, so the
		// adapter must reset the icon to circle rather than keep the old drawable.
		ImageView icon = list.getAdapter().getView(0, list.getChildAt(1), list).findViewById(R.id.iv_isDefault);
		assertEquals(R.mipmap.circle, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void addAddressChecksItsFields() {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13700000002");
		AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		// The address is only spaces, so whitespace-only fields must count as empty.
		fill(form, "王五", "13912345678", "  ", "2号");
		click(form, R.id.but_addok);
		waitForToast("请把信息填写完整");
		// The form is expected to reject this number as a malformed phone number.
		fill(form, "王五", "15412345678", "解放路", "2号");
		click(form, R.id.but_addok);
		waitForToast("请输入正确的手机号码");
		// With a token the server refuses, the save fails with the generic toast and the form must
		// stay open.
		new UserInfoWriter(form).setToken("expired");
		fill(form, "王五", "18512345678", "解放路", "2号");
		click(form, R.id.but_addok);
		waitForToast("操作失败，请重试");
		assertFalse(form.isFinishing());
	}

	@Test
	public void editAndDeleteAnAddress() {
		AddressActivity book = fromPersonal("13700000003", R.id.id_myAddress, AddressActivity.class);
		add(book, false, "赵六", "13912345678", "长江路5号", "1单元");

		row(book, 0, R.id.ly_modify).performClick();
		ModifyDeleteAddressActivity edit = next(book, ModifyDeleteAddressActivity.class);
		// The edit screen opens filled with the stored address.
		assertEquals("长江路5号", text(edit, R.id.et_current_address));
		((EditText) edit.findViewById(R.id.et_detailed_address)).setText(" ");
		click(edit, R.id.but_addok);
		waitForToast("请把信息填写完整");
		((EditText) edit.findViewById(R.id.et_linkman_name)).setText("赵七");
		((EditText) edit.findViewById(R.id.et_detailed_address)).setText("2单元");
		click(edit, R.id.id_ll_lady);
		click(edit, R.id.but_addok);
		waitFor(edit::isFinishing);
		// an edit keeps the saved address
		assertEquals(book.addresses.get(0).getId(), new UserInfoReader(book).getAddressId());
		backTo(book, edit);
		waitFor(() -> row(book, 0).equals("赵七 女士 13912345678 2单元 tick"));

		row(book, 0, R.id.ly_modify).performClick();
		ModifyDeleteAddressActivity delete = next(book, ModifyDeleteAddressActivity.class);
		click(delete, R.id.id_address_delete);
		// Cancel in the confirm dialog must leave the edit screen open; only ok deletes.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_delete_cancle).performClick();
		assertFalse(delete.isFinishing());
		click(delete, R.id.id_address_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.id_delete_ok).performClick();
		backTo(book, delete);
		waitFor(() -> book.findViewById(R.id.iv_no_adrss).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, book.findViewById(R.id.list_view).getVisibility());
		// Deleting the only address clears the stored default id to 0.
		assertEquals(0, new UserInfoReader(book).getAddressId());
	}

	@Test
	public void anExpiredSessionSendsTheBookToSignIn() {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13700000004");
		new UserInfoWriter(RuntimeEnvironment.getApplication()).setToken("expired");
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class).setup().get();
		// A load refused for an expired token shows this toast and opens sign-in.
		waitForToast("登录已失效，请重新登录");
		next(book, SigninActivity.class);
	}

	/** id_addAddress → AddAddressActivity, saved, and back in the book. */
	private static void add(AddressActivity book, boolean lady, String name, String phone, String address,
			String detail) {
		// addresses stays null until the first load, which counts as zero rows here.
		int before = book.addresses == null ? 0 : book.addresses.size();
		click(book, R.id.id_addAddress);
		AddAddressActivity form = next(book, AddAddressActivity.class);
		if (lady) {
			click(form, R.id.id_ll_lady);
		}
		fill(form, name, phone, address, detail);
		click(form, R.id.but_addok);
		backTo(book, form);
		// Waits for both the data list and the adapter, so that row() afterwards sees the new row
		// drawn.
		waitFor(() -> book.addresses != null && book.addresses.size() == before + 1
				&& ((ListView) book.findViewById(R.id.list_view)).getAdapter().getCount() == before + 1);
	}

	private static void fill(Activity form, String name, String phone, String address, String detail) {
		((EditText) form.findViewById(R.id.et_linkman_name)).setText(name);
		((EditText) form.findViewById(R.id.et_linkman_phone)).setText(phone);
		((EditText) form.findViewById(R.id.et_current_address)).setText(address);
		((EditText) form.findViewById(R.id.et_detailed_address)).setText(detail);
	}

	/** Waits until child finishes with RESULT_OK and hands the result to the book. */
	private static void backTo(AddressActivity book, Activity child) {
		waitFor(child::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
		// The book gets the child's intent with RESULT_OK, which drives its onActivityResult; the
		// waits after each call depend on that to see the refreshed list.
		shadowOf(book).receiveResult(child.getIntent(), Activity.RESULT_OK, null);
	}

	private static View row(AddressActivity book, int position, int id) {
		ListView list = (ListView) book.findViewById(R.id.list_view);
		// populateItems lays out the list's children so getChildAt can return them; idling runs
		// any posts the adapter made.
		shadowOf(list).populateItems();
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position).findViewById(id);
	}

	/** name, gender, phone, detail and tick or circle of one row. */
	private static String row(AddressActivity book, int position) {
		// The parent of rl_circle is taken as the row that holds the text views and the icon.
		View item = (View) row(book, position, R.id.rl_circle).getParent();
		// getCreatedFromResId gives the resource the drawable came from; tick and circle map to
		// words, and any other resource shows as "?".
		int icon = shadowOf(((ImageView) item.findViewById(R.id.iv_isDefault)).getDrawable()).getCreatedFromResId();
		return text(item, R.id.tv_linkman_name) + " " + text(item, R.id.tv_gender) + " "
				+ text(item, R.id.tv_linkman_phone) + " " + text(item, R.id.tv_detailed_address) + " "
				+ (icon == R.mipmap.ic_tick ? "tick" : icon == R.mipmap.circle ? "circle" : "?");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup as the Activity overload, scoped to one row view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
