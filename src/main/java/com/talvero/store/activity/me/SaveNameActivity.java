/*
 * Edits one half of the member's name, which the session keeps as a single "first|last" contact
 * string, and sends the rebuilt string to the server. initViews fills the field with the passed-in
 * text and wires the save button, which calls saveName only when the trimmed input is not blank.
 * saveName combines the typed text with the other half taken from the session's current contact
 * and posts the result. On success it writes the new value back to the session, posts a
 * "REFRESH_ACCOUNT_INFO" event and closes. Pending requests for this activity are cancelled in
 * onPause.
 */
package com.talvero.store.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.HttpHelper;
import com.talvero.store.view.HeadView;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.save_name_layout)
public class SaveNameActivity extends BaseActivity2 {
    @BindView
    HeadView mHeadView;
    @BindView
    Button saveBtn;
    @BindView
    EditText nameContent;

    /**
     * 0 是first name, 1 是 last name
     */
    @Extra
    int type = 0;

    /**
     * Text shown in the field when the screen opens; an empty value leaves the field blank.
     */
    @Extra
    String data = "";


    @Override
    protected void initViews() {
        nameContent.setText(data);
        if (!TextUtils.isEmpty(data)){
            // Puts the cursor after the pre-filled text so typing appends to it.
            nameContent.setSelection(data.length());
        }
        mHeadView.setTitle(type==0?getResources().getString(R.string.str_first_name):getResources().getString(R.string.str_last_name));
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameContent.getEditableText().toString().trim();
                if (name.equals("")){
                    SaveNameActivity.this.showShortToast(SaveNameActivity.this.getResources().getString(R.string.str_please_enter));
                }else{
                    saveName(0);
                }
            }
        });
    }



    protected void saveName(int loadType){
        ApiParams params=new ApiParams();
        params.put("id", appSession.getMemberId());
        params.put("websiteId",1);
        params.put("sex",appSession.getSex());

        String contact = "";
        String myFirstName = nameContent.getEditableText().toString().trim();
        String contactTxt=appSession.getContact();
        // split takes a regex, so the pipe is escaped to be matched literally. Trailing empty
        // parts are dropped, so a stored "Ann|" yields ["Ann"] and takes the length-1 branch,
        // while "|Lee" yields ["", "Lee"].
        String[] contactArr=contactTxt.split("\\|");
        if (contactArr!=null){
            // Example: the contact is "Ann|Lee", type is 1 and the input is "Kim", which gives
            // "Ann|Kim"; with type 0 and input "Jo" the result is "Jo|Lee".
            if (contactArr.length==1){
                contact=type==0? (myFirstName + "|"):(contactArr[0]+ "|" + myFirstName);
            }else{
                contact=type==0? (myFirstName + "|" +contactArr[1]):(contactArr[0] + "|" +myFirstName);
            }
        }else{
            contact = type==0?myFirstName+"|":"|"+myFirstName;
        }

        // A blank name sends nothing.
        if (TextUtils.isEmpty(myFirstName)){
            return;
        }
        // The contact goes under "contactJa" when the configured language is "ja-jp", and under
        // "contact" otherwise.
        params.put(!appSession.getConfig().getLang().equals("ja-jp")?"contact":"contactJa",contact);
        // Final copy so the callback can store exactly the value that was sent.
        final String contactValue = contact;
        ApiClient.request(this, "member/member/modifyMemberInfo.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse result) {
                SaveNameActivity.this.dismissDialog();
                if (result.isSuccess()){
                    showShortToast(SaveNameActivity.this.getResources().getString(R.string.SUCCESSED));
                    appSession.setContact(contactValue);
                    EventBus.getDefault().post(new Object(), "REFRESH_ACCOUNT_INFO");
                    finish();
                }else{
                    showShortToast(result.getData().toString());
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the outstanding HTTP requests made with this activity as context, so a save
        // still in flight is dropped when the screen pauses.
        HttpHelper.getClient().cancelRequests(this, true);
    }
}
