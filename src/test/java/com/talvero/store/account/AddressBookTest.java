package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.AddressListActivity;
import com.talvero.store.activity.SelectCountryActivity;
import com.talvero.store.activity.me.AddEditAddressActivity;
import com.talvero.store.activity.me.SelectStateActivity;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.ShippingAddressBean;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** The address book (AddressListActivity) and its form (AddEditAddressActivity, SelectStateActivity). */
@RunWith(AppTestRunner.class)
public class AddressBookTest {

    private static List<Store.Address> addressesOf(Store.Member m) {
        return store().addresses.values().stream().filter(a -> a.memberId == m.id).collect(Collectors.toList());
    }

    private static Store.Address saved(Store.Member m, String street) {
        // Posts the address as the app would save it. When the reply has no addressResult this
        // gives null; otherwise it gives the stored address with this street.
        return post("sp/courier/operateAddressByLoginUser.htm", "mc.memberId", String.valueOf(m.id), "mc.consigneeName", "Ann|Lee",
                "mc.consigneePhone", "5551234567", "mc.consigneeStateId", "1", "mc.consigneePostalcode", "10001",
                "mc.consigneeAddr", street, "mc.consigneeCity", "New York", "mc.memberUrbanAreas", "New York")
                .getJSONObject("addressResult") == null ? null
                : addressesOf(m).stream().filter(a -> a.street.equals(street)).findFirst().orElse(null);
    }

    /** The address rows the book shows, top to bottom (the list also holds its refresh header and footer). */
    private static List<View> rows(AddressListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        // Measuring and laying out at 1000 by 5000 pixels makes the list bind every row that fits,
        // so getChildCount covers them all.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A child counts as an address row when it contains a tv_address view.
            if (child.findViewById(R.id.tv_address) != null) out.add(child);
        }
        return out;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void anAddressAddedWithTheFormIsInTheBookAsTheDefault() {
        Store.Member m = registered(uniqueEmail("address"), "secret1");
        signIn(m);
        AddressListActivity book = start(AddressListActivity.class, new Intent(app(), AddressListActivity.class));
        click(book.findViewById(R.id.tv_add));
        // The add button must open the form; the captured intent then starts it.
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(AddEditAddressActivity.class.getName(), open.getComponent().getClassName());
        AddEditAddressActivity form = start(AddEditAddressActivity.class, open);

        type(form, R.id.mFirstName, "Ann");
        type(form, R.id.mLastName, "Lee");
        type(form, R.id.mStreetAddress, "5 Main Street");
        type(form, R.id.mCity, "Austin");
        type(form, R.id.mPostalCode, "73301");
        type(form, R.id.mPhoneNumber, "5551234567");
        // the country comes from the country list
        click(form.findViewById(R.id.mCountry));
        ShadowActivity.IntentForResult countries = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectCountryActivity.class.getName(), countries.intent.getComponent().getClassName());
        AllCountiesBean us = new AllCountiesBean();
        us.setId(1);
        us.setName("United States");
        us.setCode("US");
        us.setPhone("1");
        // The country list is not run; the result it would send, a United States AllCountiesBean
        // under data, is fed straight to the form.
        shadowOf(form).receiveResult(countries.intent, Activity.RESULT_OK, new Intent().putExtra("data", us));
        // the United States have states to pick from
        assertTrue(await(() -> form.findViewById(R.id.mProvinceMore).getVisibility() == View.VISIBLE));
        click(form.findViewById(R.id.mProvinceMore));
        ShadowActivity.IntentForResult states = shadowOf(form).getNextStartedActivityForResult();
        SelectStateActivity stateList = start(SelectStateActivity.class, states.intent);
        ListView list = stateList.findViewById(R.id.mStateList);
        // populateItems creates the list's rows so that performItemClick can click position 2,
        // which the test expects to be Texas.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(2);
        // The state list's own result code and intent are handed back to the form, as the system
        // would pass them when that screen finishes.
        shadowOf(form).receiveResult(states.intent, shadowOf(stateList).getResultCode(), shadowOf(stateList).getResultIntent());
        assertEquals("Texas", ((EditText) form.findViewById(R.id.mProvince)).getText().toString());

        click(form.findViewById(R.id.mSaveAddress));

        assertTrue(await(() -> addressesOf(m).size() == 1));
        Store.Address a = addressesOf(m).get(0);
        assertEquals("Ann|Lee", a.name);
        assertEquals("5 Main Street", a.street);
        assertEquals("Texas", a.state);
        assertEquals(1, a.countryId);
        // The test expects 2, the default marker, for a member's first address.
        assertEquals(2, a.defaultAddress);
        assertTrue(form.isFinishing());
        // the book hears of the new address and reloads
        assertTrue(await(() -> rows(book).size() == 1));
    }

    @Test
    public void anAddressIsMadeTheDefaultAndAnotherDeleted() {
        Store.Member m = registered(uniqueEmail("address"), "secret1");
        // Two addresses are saved in order, and the first becomes the default, as the next
        // assertion checks.
        Store.Address home = saved(m, "1 Home Road");
        Store.Address work = saved(m, "2 Work Street");
        signIn(m);
        AddressListActivity book = start(AddressListActivity.class, new Intent(app(), AddressListActivity.class));
        assertTrue(await(() -> rows(book).size() == 2));
        assertEquals(2, home.defaultAddress);

        // rows: the default first, then the newest
        assertEquals("Default address", ((TextView) rows(book).get(0).findViewById(R.id.tv_default)).getText().toString());
        // The second row offers Set as default; tapping its iv_default moves the mark from home to
        // work.
        assertEquals("Set as default", ((TextView) rows(book).get(1).findViewById(R.id.tv_default)).getText().toString());
        rows(book).get(1).findViewById(R.id.iv_default).performClick();
        assertTrue(await(() -> work.defaultAddress == 2));
        // Only one default is kept: home drops to 0 once work becomes the default.
        assertEquals(0, home.defaultAddress);

        // the book lists the new default first once it has reloaded
        assertTrue(await(() -> rows(book).size() == 2 && findText(rows(book).get(1), "1 Home Road") != null));
        // After the reload, home is the second row; deleting it asks first, and the dialog's
        // tv_enter confirms.
        rows(book).get(1).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = latestDialog();
        confirm.findViewById(R.id.tv_enter).performClick();
        assertTrue(await(() -> addressesOf(m).size() == 1));
        // Only work remains, so exactly home was deleted.
        assertEquals(work.id, addressesOf(m).get(0).id);
        assertTrue(await(() -> rows(book).size() == 1));
    }

    @Test
    public void checkoutPicksAnAddressFromTheBook() {
        Store.Member m = registered(uniqueEmail("address"), "secret1");
        saved(m, "1 Home Road");
        Store.Address work = saved(m, "2 Work Street");
        signIn(m);
        // as the checkout opens it to change the shipping address
        Intent choose = new Intent(app(), AddressListActivity.class).putExtra("isChoose", true).putExtra("chooseId", 0);
        // In choose mode a tapped row returns its address instead of opening it.
        AddressListActivity book = start(AddressListActivity.class, choose);
        assertTrue(await(() -> rows(book).size() == 2));

        // Row 1 is work, since home, the default, sits first.
        rows(book).get(1).performClick();

        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        ShippingAddressBean picked = (ShippingAddressBean) shadowOf(book).getResultIntent().getSerializableExtra("data");
        assertNotNull(picked);
        assertEquals(work.id, picked.getId());
    }

    @Test
    public void theFormRefusesAnAddressWithoutAPhoneNumber() {
        Store.Member m = registered(uniqueEmail("address"), "secret1");
        signIn(m);
        AddEditAddressActivity form = start(AddEditAddressActivity.class, new Intent(app(), AddEditAddressActivity.class));
        click(form.findViewById(R.id.mCountry));
        ShadowActivity.IntentForResult countries = shadowOf(form).getNextStartedActivityForResult();
        AllCountiesBean uk = new AllCountiesBean();
        uk.setId(2);
        uk.setName("United Kingdom");
        uk.setCode("GB");
        uk.setPhone("44");
        // A United Kingdom result is fed to the form; the province is then typed as plain text.
        shadowOf(form).receiveResult(countries.intent, Activity.RESULT_OK, new Intent().putExtra("data", uk));
        type(form, R.id.mFirstName, "Ann");
        type(form, R.id.mLastName, "Lee");
        type(form, R.id.mStreetAddress, "5 High Street");
        type(form, R.id.mProvince, "Kent");
        type(form, R.id.mCity, "Dover");
        type(form, R.id.mPostalCode, "CT16");

        click(form.findViewById(R.id.mSaveAddress));
        run(500);

        assertNotNull(((EditText) form.findViewById(R.id.mPhoneNumber)).getError());
        assertTrue(addressesOf(m).isEmpty());
        assertTrue(!form.isFinishing());
    }
}
