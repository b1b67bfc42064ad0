/*
 * Lets the signed-in member send their own invite code by email, SMS or a share dialog, and redeem
 * a code from someone else. initView binds the views and highlights the member's code inside a
 * formatted sentence. initListeners sends taps to onClick, which dispatches by view id. initData
 * asks the server whether this member may still redeem a code, and the answer sets codeUsable.
 * Each time the collapsible "enter code" section opens, it reads codeUsable to choose between the
 * input row and the already-used notice. onCreate sets up the status bar before handing over to
 * the base class.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.util.ShareDialog2;
import com.talvero.store.view.HeadView;

public class InvitationFriendsActivity extends BaseActivity {

    private LinearLayout emailInviteLayout, messageInviteLayout, facebookInviteLayout, enterInviteCodeLayout, enterCodeLayout;

    private TextView inviteCodeDesc, alreadyText, enterCodeBtn;

    private EditText enterCodeEdit;

    private HeadView headView;

    private ImageView enterCodeImg;

    /**
     * codeExpanded tracks whether the enter-code section is open. codeUsable stays false until the
     * status request returns flag 0, so opening the section before that reply, or after a failed
     * request, shows alreadyText.
     */
    private boolean codeExpanded = false, codeUsable = false;

    @Override
    protected void initData() {
        // One status request per call; its result only changes codeUsable and is read later, when
        // the section is opened.
        loadInviteCodeStatus();
    }

    @Override
    protected void initListeners() {
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // These views use the activity as their listener, so their taps reach onClick below.
        emailInviteLayout.setOnClickListener(this);
        messageInviteLayout.setOnClickListener(this);
        facebookInviteLayout.setOnClickListener(this);
        enterInviteCodeLayout.setOnClickListener(this);
        enterCodeBtn.setOnClickListener(this);
        enterCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
                boolean click;
                // The check uses the raw text, so a space-only entry still enables the button; the
                // button's own handler trims and then shows the enter-code prompt instead of
                // sending.
                if (!enterCodeEdit.getEditableText().toString().equals("")) {
                    enterCodeEdit.setBackgroundResource(R.drawable.yellow_border_shape);
                    enterCodeBtn.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
                    click = true;
                    enterCodeBtn.setEnabled(true);
                } else {
                    enterCodeBtn.setBackgroundColor(context.getResources().getColor(R.color.color_light_black));
                    enterCodeEdit.setBackgroundResource(R.drawable.gray_border_shape);
                    click = false;
                    enterCodeBtn.setEnabled(false);
                }

                // Keeps clickability in step with the enabled state and colours set just above, so
                // an empty field leaves the button dead.
                enterCodeBtn.setClickable(click);
            }
        });
    }

    @Override
    public void shareApp() {
        // Shares with the app name as title, the invite sentence filled with the member's code,
        // and the same fixed link the share dialog in onClick uses.
        share(getResources().getString(R.string.app_name), getString(R.string.str_invite_share_friend, appSession.getInviteCode()), "https://invite.example/hnsy");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.invitation_friends_layout);

        emailInviteLayout = (LinearLayout) findViewById(R.id.emailInviteLayout);
        messageInviteLayout = (LinearLayout) findViewById(R.id.messageInviteLayout);
        facebookInviteLayout = (LinearLayout) findViewById(R.id.facebookInviteLayout);
        enterInviteCodeLayout = (LinearLayout) findViewById(R.id.enterInviteCodeLayout);
        enterCodeLayout = (LinearLayout) findViewById(R.id.enterCodeLayout);

        inviteCodeDesc = (TextView) findViewById(R.id.inviteCodeDesc);
        enterCodeImg = (ImageView) findViewById(R.id.enterCodeImg);
        headView = (HeadView) findViewById(R.id.headView);
        alreadyText = (TextView) findViewById(R.id.alreadyText);
        enterCodeBtn = (TextView) findViewById(R.id.enterCodeBtn);
        enterCodeEdit = (EditText) findViewById(R.id.enterCodeEdit);

        headView.setTitle(R.string.str_invate_friends);

        String data = String.format(context.getResources().getString(R.string.str_when_friend_join),
            appSession.getInviteCode());

        // start is the offset of the code inside the formatted sentence, and the spans below cover
        // start to start plus the code's length; for example "Use AB12 now" with code "AB12" gives
        // the range 4 to 8.
        int start = data.indexOf(appSession.getInviteCode());

        SpannableStringBuilder builder = new SpannableStringBuilder(data);
        // Three spans on the same range give the code a colour, an 18dp size (true means the size
        // is in dip) and bold weight.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black1)), start, start + appSession.getInviteCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(18, true), start, start + appSession.getInviteCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + appSession.getInviteCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        inviteCodeDesc.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch then reacts only to this screen's
        // ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.emailInviteLayout:
                Intent i = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" type asks for email-capable apps, and the chooser shows
                // them under the app name.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_TEXT,   getString(R.string.str_invite_share_friend, appSession.getInviteCode()));
                startActivity(Intent.createChooser(i, context.getResources().getString(R.string.app_name)));
                break;
            case R.id.messageInviteLayout:
                // "smsto:" with no number opens the messaging app with no recipient, and the
                // invite text is pre-filled through the "sms_body" extra.
                Uri uri = Uri.parse("smsto:");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", getString(R.string.str_invite_share_friend, appSession.getInviteCode()));
                startActivity(it);
                break;
            case R.id.facebookInviteLayout:
                // The dialog gets the invite text and link; its confirm callback forwards to
                // onShareConfirmed.
                ShareDialog2.create(context, getString(R.string.str_invite_share_friend, appSession.getInviteCode()), "https://invite.example/hnsy",
                        new ShareDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                onShareConfirmed();
                            }
                        }).show();
                break;
            case R.id.enterInviteCodeLayout:
                // Opening shows exactly one of the two rows, chosen by codeUsable, and flips the
                // arrow icon up; closing hides both and flips it down.
                if (!codeExpanded) {
                    if (codeUsable) {
                        enterCodeLayout.setVisibility(View.VISIBLE);
                    } else {
                        alreadyText.setVisibility(View.VISIBLE);
                    }
                    enterCodeImg.setImageResource(R.drawable.category_up_icon);
                    codeExpanded = true;
                } else {
                    enterCodeLayout.setVisibility(View.GONE);
                    alreadyText.setVisibility(View.GONE);
                    enterCodeImg.setImageResource(R.drawable.category_down_icon);
                    codeExpanded = false;
                }
                break;
            case R.id.enterCodeBtn:
                // The code is trimmed before the empty check and before sending, so surrounding
                // spaces never reach the server.
                if(!TextUtils.isEmpty(enterCodeEdit.getEditableText().toString().trim())){
                    useInviteCode(enterCodeEdit.getEditableText().toString().trim());
                }else{
                    showMessage(getString(R.string.str_EnterInvitaitonCode));
                }
                break;
        }
    }

    //查询邀请码状态
    private void loadInviteCodeStatus() {
        showLoading();
        ApiParams params = new ApiParams();
        // Member, website and language come from the session, so the answer applies to the current
        // member.
        params.put("memberId", appSession.getMemberId());
        params.put("websiteId", appSession.getWebsiteId());
        params.put("languageCode", appSession.getLanguage().getLang());

        ApiClient.request(context, "member/member/isCanUseInviteCode.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    // Only flag 0 marks the code as usable; a missing flag or any other value
                    // leaves codeUsable false, and nothing here sets it back to false.
                    if (jsonObject.containsKey("flag")) {
                        int flag = jsonObject.getIntValue("flag");
                        if (flag == 0) {
                            codeUsable = true;
                        }
                    }
                } else {
                    // When the request fails, the response data itself is shown as the message
                    // text.
                    showMessage(response.getData().toString());
                }
            }
        });
    }

    //使用邀请码
    private void useInviteCode(String code) {
        showLoading();
        ApiParams params = new ApiParams();
        params.put("memberId", appSession.getMemberId());
        params.put("inviteCode", code);

        // Sends the member id and the typed code; the reply flag decides which message is shown.
        ApiClient.request(context, "member/member/toUseInviteCodeForReward.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    // With no flag key in a successful reply, no message is shown at all.
                    if (jsonObject.containsKey("flag")) {
                        if (jsonObject.getIntValue("flag") == 0){
                            showMessage(InvitationFriendsActivity.this.getString(R.string.SUCCESSED));
                        } else {
                            showMessage(InvitationFriendsActivity.this.getString(R.string.FAILED));
                        }
                    }
                } else {
                    showMessage(response.getData().toString());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag and the ImmersionBar settings (white bar, dark icons, fit to system windows,
        // keyboard handling) are in place before the base onCreate runs.
        customStatusBar=true;
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onPause() {
        super.onPause();
        handlePause();
    }
}
