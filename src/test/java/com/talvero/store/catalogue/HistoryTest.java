/*
 * Exercises HistoryActivity against the app's own history store, reached through MyApplication.
 * Each test clears the store, inserts beans built by viewed, starts the activity, then compares
 * the adapter's data with the store's list. Deletion goes through a confirmation dialog found with
 * ShadowDialog.getLatestDialog. storedIds then reads the store again, so the tests check what was
 * kept and not only what the screen shows.
 */
package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.me.HistoryActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.HistorySaveBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Recently viewed products: the local history store shown by HistoryActivity (as the Me tab opens it), one deleted. */
@RunWith(AppTestRunner.class)
public class HistoryTest {

    /**
     * Sets only the fields a card shows; the picture is a relative path built from the id, e.g.
     * product/1001-1.jpg.
     */
    private static HistorySaveBean viewed(String id, String name, double price) {
        HistorySaveBean bean = new HistorySaveBean();
        bean.setProductID(id);
        bean.setName(name);
        bean.setPrice(price);
        bean.setPicture("product/" + id + "-1.jpg");
        return bean;
    }

    /**
     * Ids in the order the store returns them.
     */
    private static List<String> storedIds() {
        List<String> out = new ArrayList<>();
        for (HistorySaveBean b : MyApplication.getInstance().getHistoryStore().getHistoryList()) out.add(b.getProductID());
        return out;
    }

    @Test
    public void recentlyViewedListsTheHistoryAndDeletesAnItem() {
        MyApplication app = MyApplication.getInstance();
        // Clearing first keeps entries from earlier tests out of the counts.
        app.getHistoryStore().clearHistory();
        app.getHistoryStore().insertHistory(viewed("1001", "Cotton Crew Neck T-Shirt", 19.99));
        app.getHistoryStore().insertHistory(viewed("1004", "Floral Print Maxi Dress", 49.99));

        HistoryActivity activity = start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        RecyclerView list = activity.findViewById(R.id.mHistoryList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Read right after start with no wait, since the list comes from the local store.
        assertEquals(2, adapter.getData().size());
        // Newest first.
        assertEquals("1004", ((HistorySaveBean) adapter.getData().get(0)).getProductID());

        // Delete the first one: the card's delete action, then OK in the confirmation.
        layout(list);
        // The delete action on the first card, which is 1004, the newest entry.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_ok).performClick();
        // Gives the deletion time to finish before the store is read back.
        run(200);

        // Only 1004 is gone, and both the store and the adapter hold the remaining entry.
        assertEquals(List.of("1001"), storedIds());
        assertEquals(1, adapter.getData().size());
    }

    @Test
    public void confirmingTheHeaderActionDeletesNothing() {
        MyApplication app = MyApplication.getInstance();
        app.getHistoryStore().clearHistory();
        app.getHistoryStore().insertHistory(viewed("1001", "Cotton Crew Neck T-Shirt", 19.99));

        HistoryActivity activity = start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        // Confirming the header action must still leave the single entry in the store.
        activity.findViewById(R.id.layouAction).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_ok).performClick();
        run(200);

        assertEquals(List.of("1001"), storedIds());
    }

    @Test
    public void viewingAProductAgainMovesItToTheFrontOnce() {
        MyApplication app = MyApplication.getInstance();
        app.getHistoryStore().clearHistory();
        app.getHistoryStore().insertHistory(viewed("1001", "Cotton Crew Neck T-Shirt", 19.99));
        app.getHistoryStore().insertHistory(viewed("1004", "Floral Print Maxi Dress", 49.99));
        // 1001 is inserted a second time, after 1004.
        app.getHistoryStore().insertHistory(viewed("1001", "Cotton Crew Neck T-Shirt", 19.99));

        HistoryActivity activity = start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.mHistoryList)).getAdapter();
        // Two cards, not three: the repeat replaces the older 1001 entry and moves it ahead of
        // 1004.
        assertEquals(2, adapter.getData().size());
        assertEquals("1001", ((HistorySaveBean) adapter.getData().get(0)).getProductID());
    }
}
