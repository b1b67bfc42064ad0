package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.AgreementActivity;
import com.talvero.store.activity.ModifyPwdActivity;
import com.talvero.store.activity.ModifyUserInfoActivity;
import com.talvero.store.activity.SelectCountryActivity;
import com.talvero.store.activity.SettingActivity;
import com.talvero.store.model.AllCountiesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The screens the settings open: password, profile, ship-to country, agreement pages. */
@RunWith(AppTestRunner.class)
public class AccountSettingsTest {

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() {
        Store.Member m = registered(uniqueEmail("pw"), "secret1");
        signIn(m);
        // as SettingActivity opens it (layout_change_pwd)
        ModifyPwdActivity screen = start(ModifyPwdActivity.class, new Intent(app(), ModifyPwdActivity.class));

        type(screen, R.id.et_pwd_old, "wrong-one");
        type(screen, R.id.et_pwd_new, "newsecret");
        type(screen, R.id.et_pwd_comfir, "newsecret");
        click(screen.findViewById(R.id.tv_enter));
        // With a wrong current password the screen shows the wrong-password toast, and the stored
        // password stays secret1.
        assertTrue(await(() -> latestToast().equals(app().getString(R.string.LOGIN_MEMBER_MODIFY_PWD_WRONG))));
        assertEquals("secret1", m.password);

        // Only the current-password field is retyped; the two new-password fields keep newsecret
        // from the first try.
        type(screen, R.id.et_pwd_old, "secret1");
        click(screen.findViewById(R.id.tv_enter));
        assertTrue(await(() -> m.password.equals("newsecret")));
        assertTrue(await(screen::isFinishing));
        // A login from outside the app with the new password must return this member's id.
        assertEquals("the new password logs in", m.id,
                post("sp/member/memberLogin.htm", "email", m.email, "pw", "newsecret").getLongValue("id"));
    }

    @Test
    public void editingTheProfileStoresNameGenderAndBirthday() {
        Store.Member m = registered(uniqueEmail("profile"), "secret1");
        signIn(m);
        // as the settings open it (layout_user)
        SettingActivity settings = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        click(settings.findViewById(R.id.layout_user));
        ModifyUserInfoActivity screen = start(ModifyUserInfoActivity.class, shadowOf(settings).getNextStartedActivity());

        type(screen, R.id.et_first_name, "Ada");
        type(screen, R.id.et_last_name, "Lovelace");
        click(screen.findViewById(R.id.layout_gender));
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the gender list; the test expects it stored as sex 2 and shown later as
        // SEX_MALE.
        shadowOf(genders.getListView()).performItemClick(1);
        click(screen.findViewById(R.id.layout_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 2 is March and the saved birthday is
        // 1990-03-05.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        click(screen.findViewById(R.id.tv_enter));

        assertTrue(await(() -> m.contact.equals("Ada|Lovelace")));
        assertEquals(2, m.sex);
        assertEquals("1990-03-05", m.birthday);
        // reopened from the settings, which took the saved profile in, the form shows the new name and gender
        assertTrue(await(() -> text(settings, R.id.tv_username).getText().toString().equals("Ada Lovelace")));
        click(settings.findViewById(R.id.layout_user));
        // The form is reopened from the settings' next started intent, so its fields come from the
        // profile the settings took in.
        ModifyUserInfoActivity again = start(ModifyUserInfoActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("Ada", text(again, R.id.et_first_name).getText().toString());
        assertEquals("Lovelace", text(again, R.id.et_last_name).getText().toString());
        assertEquals(app().getString(R.string.SEX_MALE), text(again, R.id.tv_gender).getText().toString());
    }

    @Test
    public void theShipToCountryIsPickedFromTheServersList() {
        signIn(registered(uniqueEmail("country"), "secret1"));
        SelectCountryActivity screen = start(SelectCountryActivity.class, new Intent(app(), SelectCountryActivity.class));
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));

        type(screen, R.id.editText, "King");
        run(200);
        // Filtering with King leaves exactly one country, which the test expects to carry the code
        // GB.
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out the list makes it bind rows; without this,
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The picked country comes back in the result intent as a Serializable extra named data.
        AllCountiesBean picked = (AllCountiesBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals("GB", picked.getCode());
    }

    @Test
    public void anAgreementPageShowsTheServersText() {
        // AgreementActivity.start(context, userTermsId) from the login terms link and the settings
        Intent intent = new Intent(app(), AgreementActivity.class).putExtra("agreementId", 73);
        AgreementActivity screen = start(AgreementActivity.class, intent);
        WebView web = screen.findViewById(R.id.webview);
        // The page is shown through loadDataWithBaseURL, so the test waits for that call and then
        // checks that its HTML holds the terms' title.
        assertTrue(await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Terms of Use"));
    }
}
