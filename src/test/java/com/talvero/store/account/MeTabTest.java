/*
 * Checks the Me tab of the main screen for a signed-in member and for a guest. open starts
 * NewMainActivity, taps the tab and returns the view of the visible MineFragment. It also sets
 * main, from which the tests read the intents that taps start. The menu is a RecyclerView of
 * groups, each holding a RecyclerView of entries. entry forces layout on both levels so their rows
 * exist, then finds a row by its label. texts gathers every visible label, so a test can look for
 * a string without knowing which view holds it.
 */
package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alibaba.fastjson.JSON;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.AddressListActivity;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.SettingActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** The Me tab (MineFragment), reached from the main screen's tab bar: member header and level, order shortcuts, the menu, recommendations. */
@RunWith(AppTestRunner.class)
public class MeTabTest {

    /**
     * Set by open; later taps record their intents on this activity, including taps on views
     * inside the fragment.
     */
    private NewMainActivity main;

    /** Starts the main screen as Welcome does and taps its Me tab; returns the tab's view. */
    private View open() {
        main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        click(main.findViewById(R.id.mMeLay));
        run(300);
        // screens the main screen opened on its own before the tap are not the tab's
        while (shadowOf(main).getNextStartedActivity() != null) { }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a visible MineFragment counts, since the fragment manager can also hold other
            // tabs' fragments.
            if (f instanceof MineFragment && f.isVisible()) return f.getView();
        }
        throw new AssertionError("the Me tab is not shown");
    }

    /** Texts of the visible views under root, depth first. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree, so labels under a hidden parent are
        // never collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The menu entry whose name is the text, laid out so it can be tapped. */
    private static View entry(View host, String name) {
        RecyclerView groups = host.findViewById(R.id.recyclerView_function);
        // The runner does not lay out these lists on its own. Measuring and laying out within
        // fixed bounds makes each RecyclerView bind rows up to that height, and getChildCount
        // covers only bound rows. An entry lying below 5000 for groups, or 2000 within a group, is
        // not found.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 5000);
        for (int g = 0; g < groups.getChildCount(); g++) {
            RecyclerView children = groups.getChildAt(g).findViewById(R.id.recyclerView);
            children.measure(0, 0);
            children.layout(0, 0, 1000, 2000);
            for (int c = 0; c < children.getChildCount(); c++) {
                View item = children.getChildAt(c);
                // Matching uses the exact text of tv_name.
                if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) return item;
            }
        }
        // Null when no bound row has the name; a click on the result would then fail.
        return null;
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void aMemberSeesNameLevelOrderBadgesAndRecommendations() {
        Store.Member m = registered(uniqueEmail("me"), "secret1");
        // contact holds the name parts joined by '|'; the header is expected to show them
        // separated by a space.
        m.contact = "Ada|Lovelace";
        Store.Order unpaid = new Store.Order();
        // The order gets an id from store().next("order") and is stored for the member with
        // nothing else set. It is expected to count as one unpaid order on the shortcut.
        unpaid.id = store().next("order");
        unpaid.memberId = m.id;
        store().orders.put(unpaid.id, unpaid);
        // Signs in only after the store is set up, so the tab's first load sees the order.
        signIn(m);

        View host = open();

        assertTrue(await(() -> "Ada Lovelace".equals(text(host, R.id.tv_username).getText().toString())));
        assertTrue(await(() -> "Regular".equals(text(host, R.id.tv_level_name).getText().toString())));
        assertEquals("200", text(host, R.id.tv_score).getText().toString());
        assertEquals(app().getString(R.string.KEYNAME_1626670970c1, "40%", 500), text(host, R.id.tv_next_level).getText().toString());
        // the unpaid order shows on its shortcut, the points on theirs
        assertTrue(await(() -> {
            View unpaidEntry = entry(host, app().getString(R.string.Non_payment));
            return unpaidEntry != null && "1".equals(((TextView) unpaidEntry.findViewById(R.id.tv_unread)).getText().toString());
        }));
        View points = entry(host, app().getString(R.string.KEYNAME_1626670959c1));
        assertEquals("200", ((TextView) points.findViewById(R.id.tv_icon_text)).getText().toString());
        // the member's empty cart gives way to recommendations
        RecyclerView recommended = host.findViewById(R.id.recommend_list);
        // LRecyclerViewAdapter wraps the list's own adapter; the count is taken from the inner
        // adapter so that header and footer rows are not counted.
        assertTrue(await(() -> ((LRecyclerViewAdapter) recommended.getAdapter()).getInnerAdapter().getItemCount() > 0));
    }

    @Test
    public void theMenuOpensItsScreens() {
        signIn(registered(uniqueEmail("me"), "secret1"));
        View host = open();

        click(entry(host, app().getString(R.string.ME_MENU_ADDRESS_BOOK)));
        // The entry lives in the fragment, but its intent is recorded on main, the hosting
        // activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());

        click(host.findViewById(R.id.iv_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsOfferedTheNewMemberGiftAndAskedToLogIn() {
        View host = open();
        // the main screen asks the server for the new-member coupons (UPDATE_TOKEN); the tab shows their total
        String gift = JSON.parseObject(get("member/member/getNewUserCouponsInfo.htm?websiteId=1&priceUnit="
                + MyApplication.getInstance().getCurrency().getCurrencyName() + "&languageCode="
                + MyApplication.getInstance().getLanguage2().getLang())).getString("priceTotalStr");
        assertNotNull(gift);
        assertTrue(await(() -> texts(host).contains(app().getString(R.string.KEYNAME_1627437209c1, gift, 200))));

        click(entry(host, app().getString(R.string.ME_MENU_ADDRESS_BOOK)));
        // For a guest, the same entry leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
