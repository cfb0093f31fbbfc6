/*
 * Runs one address-book scenario from start to finish: open the book from the personal tab, add an
 * entry with an area picked from a dialog, edit its street address, then delete it. After each
 * step the test waits for the list on screen, then fetches the server's copy through
 * serverAddress, so both the UI and the stored data are checked. The fields book and list are set
 * by the test once the book opens, and edit and save use them, so those helpers only work after
 * that point.
 */
package com.brameria.mall.addpackage.chooseaddress;

import static com.brameria.mall.MallTestSupport.tapRow;
import static com.brameria.mall.MallTestSupport.text;
import static com.brameria.mall.MallTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MallServer;

/**
 * The address book from the personal centre: add with an area, edit, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest {

	/**
	 * Assigned inside the test, not in setUp; edit and save read both fields.
	 */
	private ChooseAddressActivity book;
	private ListView list;

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** The server's address of this receiver, or null. */
	private static Address serverAddress(String name) {
		// Queries the server directly with the same request the app builds, using the test
		// account's phone and password, instead of reading the screen.
		AddressResponse r = MallTestSupport.send(RequestMaker.getInstance().getAddressListRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD));
		// Returns the first entry whose receiver name matches, or null when none does.
		for (Address a : r.dataList) {
			if (name.equals(a.receivename)) {
				return a;
			}
		}
		return null;
	}

	/** Taps 编辑 on the row showing this text. */
	private ModifyAddressActivity edit(String rowText) {
		// Only rows currently laid out as children are searched, so a row scrolled off screen is
		// not found and the AssertionError is thrown.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The tv_edit check skips rows without an edit button, such as the list's header and
			// footer.
			if (row.findViewById(R.id.tv_edit) != null && texts(row).contains(rowText)) {
				row.findViewById(R.id.tv_edit).performClick();
				return MallTestSupport.follow(ModifyAddressActivity.class);
			}
		}
		throw new AssertionError("no row " + rowText);
	}

	private void save(ModifyAddressActivity form) {
		form.findViewById(R.id.btn_save).performClick();
		// The form finishing marks the end of the save, and backTo then hands control from the
		// form back to the book so its list can be read again.
		MallTestSupport.await("the save", form::isFinishing);
		MallTestSupport.backTo(book, form);
	}

	@Test
	public void addWithAnAreaEditAndDelete() {
		MainActivity main = MallTestSupport.launchLoggedIn();
		MallTestSupport.touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_address).performClick();
		book = MallTestSupport.follow(ChooseAddressActivity.class);
		list = (ListView) book.findViewById(R.id.xListView);
		// Waiting for an entry the fixture already has means the list has loaded.
		MallTestSupport.await("the address book", () -> texts(list).contains("望京花园3号楼"));

		// 添加, 选片区
		book.findViewById(R.id.btn_add).performClick();
		ModifyAddressActivity form = MallTestSupport.follow(ModifyAddressActivity.class);
		((EditText) form.findViewById(R.id.et_name)).setText("李娜");
		((EditText) form.findViewById(R.id.et_phone)).setText("13900000002");
		((EditText) form.findViewById(R.id.et_address)).setText("南湖西园二区5号楼");
		// tv_address opens the area picker. Its list is filled asynchronously, so the await checks
		// that the wanted area is present before tapping it.
		form.findViewById(R.id.tv_address).performClick();
		MallTestSupport.await("the areas", () -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().findViewById(R.id.listview)).contains("南湖西园"));
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), "南湖西园");
		assertEquals("南湖西园", text(form, R.id.tv_address));
		save(form);
		MallTestSupport.await("the new row", () -> texts(list).contains("李娜"));
		// The area is chosen by name but stored by id: the picked area comes back from the server
		// as receiveareaid A00102 with the same areaname.
		assertEquals("A00102", serverAddress("李娜").receiveareaid);
		assertEquals("南湖西园", serverAddress("李娜").areaname);

		// 修改
		form = edit("李娜");
		// Editing reopens the form already filled with the saved street address.
		assertEquals("南湖西园二区5号楼", ((EditText) form.findViewById(R.id.et_address)).getText().toString());
		((EditText) form.findViewById(R.id.et_address)).setText("南湖西园二区6号楼");
		save(form);
		MallTestSupport.await("the edited row", () -> texts(list).contains("南湖西园二区6号楼"));
		assertEquals("南湖西园二区6号楼", serverAddress("李娜").receiveaddress);
		// Changing only the street keeps the area id from the add step.
		assertEquals("A00102", serverAddress("李娜").receiveareaid);

		// 删除
		form = edit("李娜");
		// Deleting happens from the edit form, which finishes the same way a save does.
		form.findViewById(R.id.btn_delete).performClick();
		MallTestSupport.await("the delete", form::isFinishing);
		MallTestSupport.backTo(book, form);
		MallTestSupport.await("the row to go", () -> !texts(list).contains("李娜"));
		assertNull(serverAddress("李娜"));
		// The fixture's other receiver must still exist, so the delete removed only one address.
		assertFalse(serverAddress("张伟") == null);
	}
}
