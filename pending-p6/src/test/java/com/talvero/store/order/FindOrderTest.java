package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.FindOrderActivity;
import com.talvero.store.model.OrderInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J45: find an order by its number, or by the e-mail it was placed with and the code sent there ("Unable to find your order?" in My orders). */
@RunWith(AppTestRunner.class)
public class FindOrderTest {

    @After
    public void tearDown() {
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /** The intent CantfindOrderHeader builds. */
    static FindOrderActivity open() {
        return start(FindOrderActivity.class, new Intent(app(), FindOrderActivity.class));
    }

    static ListView results(FindOrderActivity a) {
        return a.findViewById(R.id.listTable);
    }

    static String cidOfRow(FindOrderActivity a, int i) {
        return ((OrderInfoBean) results(a).getAdapter().getItem(i)).getOrder().getOrdersCid();
    }

    @Test
    public void findAnOrderByItsNumber() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        placeOrder(m, "paypal", 2);

        FindOrderActivity a = open();
        ((EditText) a.findViewById(R.id.orderTf)).setText(o.cid);
        click(a.findViewById(R.id.submit));

        assertTrue(await(() -> results(a).getAdapter().getCount() == 1));
        assertEquals(o.cid, cidOfRow(a, 0));
        assertEquals(View.GONE, a.findViewById(R.id.emptyLay).getVisibility());
    }

    @Test
    public void findTheOrdersOfAnEmailWithTheCodeSentThere() {
        Store.Member m = signedInMember();
        Store.Order first = placeOrder(m, "paypal", 1);
        Store.Order second = placeOrder(m, "paypal", 1);

        FindOrderActivity a = open();
        click(a.findViewById(R.id.emailBG));
        assertEquals(View.VISIBLE, a.findViewById(R.id.emailtfBG).getVisibility());
        ((EditText) a.findViewById(R.id.emailTf)).setText(m.email);
        click(a.findViewById(R.id.sendCode));
        assertTrue("a code is mailed", await(() -> store().emailCodes.containsKey(m.email.toLowerCase())));
        assertTrue(await(() -> !a.findViewById(R.id.sendCode).isEnabled()));

        ((EditText) a.findViewById(R.id.codeTf)).setText(store().emailCodes.get(m.email.toLowerCase()));
        click(a.findViewById(R.id.submit));

        assertTrue(await(() -> results(a).getAdapter().getCount() == 2));
        assertEquals(second.cid, cidOfRow(a, 0));
        assertEquals(first.cid, cidOfRow(a, 1));
    }

    @Test
    public void aWrongCodeFindsNothing() {
        Store.Member m = signedInMember();
        placeOrder(m, "paypal", 1);

        FindOrderActivity a = open();
        click(a.findViewById(R.id.emailBG));
        ((EditText) a.findViewById(R.id.emailTf)).setText(m.email);
        click(a.findViewById(R.id.sendCode));
        assertTrue(await(() -> store().emailCodes.containsKey(m.email.toLowerCase())));
        String code = store().emailCodes.get(m.email.toLowerCase());
        String wrong = code.equals("0000") ? "1111" : "0000";

        ((EditText) a.findViewById(R.id.codeTf)).setText(wrong);
        click(a.findViewById(R.id.submit));
        run(1500);

        assertEquals(0, results(a).getAdapter().getCount());
        // a code shorter than four digits is not even sent
        ((EditText) a.findViewById(R.id.codeTf)).setText("123");
        click(a.findViewById(R.id.submit));
        assertEquals(a.getString(R.string.FORGOT_VERIFICATION_CODE_NOTE_CORRECT), latestToast());
    }
}
