/*
 * Shows a full-width reward pop-up for the first award of an event model and lets the user claim
 * it with the start button. Depending on the award's type and price type, it then opens a web
 * page, a product page or a SKU picker. Callers pass a model to showWithModel, which prepares the
 * views before showing. A successful server reply sets awardFetched and opens the award. After the
 * SKU picker reports success, a grow-then-fly-away animation plays and the dialog dismisses
 * itself.
 */
package com.talvero.store.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.MainActiveGetResult;
import com.talvero.store.model.MainActiveModelItem;
import com.talvero.store.model.MainActiveModelResult;
import com.talvero.store.net.exception.HttpException;

import app.util.AppUtils;
import app.util.TextFormatter;
import callback.ApiCallback;
import network.RetrofitClient;

/**
 * Needs an Activity context: requestAward casts it to BaseActivity2, and showWithModel only shows
 * the window for an Activity that is not finishing.
 */
public class SingleRewardDialog extends Dialog {

    Context context;
    private View rootView;
    Button startButton;
    ImageView closeView;
    RelativeLayout singleLayout;

    ImageView lightView;
    ImageView starView;

    RelativeLayout animateBgLayout;
    ImageView animateBg;

    ImageView imageView;


    /**
     * Created lazily by showSkuDialog and then reused, so it stays null until the picker has
     * opened once while active.
     */
    ProductSkuDialog skuDialog;
    /**
     * Set by showWithModel; setupViews and requestAward both read it, so neither may run before a
     * model is given.
     */
    MainActiveModelResult.MainActiveModel activeModel;

    /**
     * First entry of the model's event awards, chosen in setupViews; every later branch on type
     * and price type reads this item.
     */
    MainActiveModelItem awardItem;

    /**
     * True from showWithModel until dismiss; showSkuDialog does nothing while it is false.
     */
    boolean active = false;
    /**
     * Set once a reply has code 0 and flag 0; after that, a tap on the start button for a type 1,
     * price type 1 award reopens the existing SKU picker instead of requesting again.
     */
    boolean awardFetched = false;

    public SingleRewardDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * Inflates the layout and wires the buttons but loads no award data; the content depends on a
     * later showWithModel call.
     */
    public SingleRewardDialog(final Context context, int theme) {
        super(context, theme);
        this.context = context;
        rootView = View.inflate(context, R.layout.main_singlereward, null);
        rootView.setMinimumWidth(AppUtils.getScreenWidth(context));
        startButton = (Button) rootView.findViewById(R.id.mStart);
        closeView = (ImageView) rootView.findViewById(R.id.close);
        singleLayout = rootView.findViewById(R.id.singleLay);
        lightView = (ImageView) rootView.findViewById(R.id.lightView);
        starView = rootView.findViewById(R.id.starView);
        animateBgLayout = rootView.findViewById(R.id.animateBGLay);
        animateBg = rootView.findViewById(R.id.animateBG);
        imageView = rootView.findViewById(R.id.imageV);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClicked();
            }
        });

        {
            // Loads the animated star image with the application context, and swallows any loader
            // failure so the dialog still builds.
            try {
                Glide.with(MyApplication.getInstance()).asGif().load(R.drawable.blankbox_star).into(starView);
            } catch (Exception ignore) {}
        }

        // 调整布局
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)singleLayout.getLayoutParams();
        // Making the reward area's height equal to the screen width gives a full-width square,
        // e.g. 1080 by 1080 px.
        layoutParams.height = AppUtils.getScreenWidth(context);
        singleLayout.setLayoutParams(layoutParams);

        // Touches outside the dialog are ignored, but the back key still cancels it because the
        // dialog stays cancelable.
        this.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        this.setCancelable(true);
        this.setContentView(rootView);
    }

    /**
     * For type 4, opens the redirect URL in a web view and closes. For type 1 with a non-empty
     * award value, opens the SKU picker when the price type is 1; otherwise opens the product page
     * with the award value as product id and closes. Any other type does nothing.
     */
    private void openAward() {
        if (awardItem.getType() == 4) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("home", true);
            intent.putExtra("way", true);
            intent.putExtra("content", TextFormatter.buildUrl(awardItem.getRedirectUrl(), context));
            context.startActivity(intent);
            dismiss();
        } else if (awardItem.getType() == 1) {
            String awardValue = awardItem.getAwardValue();
            if (awardValue.length() > 0) {
                if (awardItem.getPriceType() == 1) {
                    showSkuDialog();
                } else {
                    String productId = awardValue;
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("ProductId", productId);
                    intent.putExtra("source", awardItem.getSource());
                    context.startActivity(intent);
                    dismiss();
                }
            }
        }
    }

    /**
     * Before an award is fetched, every tap sends a request. After that, a type 1, price type 1
     * award reuses the SKU picker, while other awards send a request on each tap.
     */
    private void onStartClicked() {
        if (awardFetched && awardItem.getType() == 1 && awardItem.getPriceType() == 1) {
            if (skuDialog != null) {
                showSkuDialog();
            }
        } else {
            requestAward();
        }
    }

    /**
     * Called before show(); it throws if the event award list is empty because it reads index 0.
     */
    private void setupViews() {
        // The light ray makes one full turn every 4 seconds around its centre and repeats until
        // playOpenAnimation clears it.
        Animation rotateAnime = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnime.setInterpolator(new LinearInterpolator());
        rotateAnime.setDuration(4000);
        rotateAnime.setRepeatCount(Animation.INFINITE);
        rotateAnime.setFillAfter(true);
        rotateAnime.setFillEnabled(true);
        lightView.startAnimation(rotateAnime);

        awardItem = (MainActiveModelItem)activeModel.getEventAwards().get(0);

        // 奖品图片尺寸按屏幕宽度设置
        RelativeLayout.LayoutParams lastParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        // The prize image is a square whose side is the screen width divided by 1.8, e.g. 1080 /
        // 1.8 = 600 px.
        lastParams.height = lastParams.width = (int)(AppUtils.getScreenWidth(context) / 1.8);
        imageView.setLayoutParams(lastParams);

        awardItem.getPictureUrl();
        try {
            Glide.with(MyApplication.getInstance()).load(awardItem.getPictureUrl()).into(imageView);
        } catch (Exception ignore) {}

        // The label matches openAward: awards that navigate straight away get the "view more"
        // text, and price type 1 awards, which open the SKU picker, get the other text.
        if (awardItem.getType() == 4 || (awardItem.getType() == 1 && awardItem.getPriceType() != 1)) {
            startButton.setText(R.string.header_viewmore);
        } else {
            startButton.setText(R.string.KEYNAME_1699927858c1);
        }
    }

    /**
     * Runs after the SKU picker reports success. Hides the button, light and stars, fades the
     * background in and scales the prize image to a width of 100 dp over 400 ms, then waits 800 ms
     * before playCloseAnimation.
     */
    private void playOpenAnimation() {
        startButton.setVisibility(View.GONE);
        lightView.clearAnimation();
        lightView.setVisibility(View.INVISIBLE);
        starView.setVisibility(View.INVISIBLE);

        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(animateBg, "alpha", 0, 1);

        //开启奖品放大动画
        float targetScale = AppUtils.dip2px(context, 100) / (imageView.getWidth() * 1.0f);
        // The scale is 100 dp in pixels divided by the current image width, e.g. 300 / 600 = 0.5.
        // This needs the image to be laid out with a non-zero width.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1, targetScale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1, targetScale);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.playTogether(bgAnimator, scaleXAnimator, scaleYAnimator);
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Handler() binds to the looper of the thread running this callback (the main
                // thread for animators), so the close animation starts there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playCloseAnimation();
                    }
                }, 800);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationSet.setDuration(400).start();
    }

    /**
     * Over 600 ms, shrinks the whole animated layer to 20 percent toward its top-left corner,
     * fades it to 20 percent opacity and moves it down and right. The dialog is dismissed 150 ms
     * after this ends.
     */
    private void playCloseAnimation() {
        Animation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setFillAfter(true);

        Animation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);

        float SocialWidth = (float)AppUtils.getScreenHeight(context);
        // X moves by 0.6 of the layer's own width. Y moves by an absolute half of the screen
        // height plus 35 dp, so the layer ends low on the screen.
        Animation translateXAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.6f,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.ABSOLUTE,
                SocialWidth / 2 + AppUtils.dip2px(context, 35)
        );
        translateXAnimation.setDuration(600);
        translateXAnimation.setFillAfter(true);

        // Passing true makes all three parts share the set's interpolator; fill-after holds the
        // shrunken state until dismiss.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateXAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateBgLayout.clearAnimation();
                        dismiss();
                    }
                }, 150);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animateBgLayout.startAnimation(animationSet);
    }

    /**
     * 显示选择对话框
     */
    private void showSkuDialog() {
        // Returns once the dialog is dismissed, so a late reply or tap cannot open the picker over
        // a closed reward.
        if (!active) return;
        if (skuDialog == null) {
            // Overrides showSuccessToast without calling the parent version, so a success now
            // starts playOpenAnimation after 400 ms.
            skuDialog = new ProductSkuDialog(context) {
                @Override
                public void closeDialog() {
                    super.closeDialog();
                }

                @Override
                public void showSuccessToast() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playOpenAnimation();
                        }
                    }, 400);
                }
            };
        }

        skuDialog.setSource(awardItem.getSource());
        // Passes the award value as the product identifier and leaves the remaining arguments
        // null.
        skuDialog.showForProduct(awardItem.getAwardValue(), null, null, null, null, null);
    }

    /**
     * Sends the claim request for the current award with member, cookie, event type, award type
     * and language. Failures are ignored, so the user can tap again.
     */
    private void requestAward() {
        ApiParams params = new ApiParams();
        params.put("p.memberId", MyApplication.getInstance().getMemberId());
        params.put("p.cookieId", AppUtils.getCookieId(context));
        params.put("p.eventType", activeModel.getEventType());
        params.put("p.websiteId", 1);
        params.put("p.awardType", awardItem.getAwardType());
        params.put("p.languageCode", MyApplication.getInstance().getLanguage2().getLang());
        params.put("p.deviceType", 4);

        // The request is tied to the activity's lifecycle, which is why the context must be a
        // BaseActivity2.
        BaseActivity2 baseActivity2 = (BaseActivity2) context;
        baseActivity2.subscribeWithLifecycle(
                RetrofitClient.getInstance().createService().toLuckyDrawForCommon(params),
                new ApiCallback() {
                    @Override
                    protected void onFailure(HttpException e) {
                    }

                    @Override
                    protected void onSuccess(JSONObject rs) {
                        if (rs != null) {
                            MainActiveGetResult result = JSON.parseObject(rs.toString(), MainActiveGetResult.class);
                            // Only a reply with code 0 and flag 0 counts as a win; any other reply
                            // leaves awardFetched false and the dialog unchanged.
                            if (result.getCode() == 0 && result.getFlag() == 0) {
                                awardFetched = true;
                                openAward();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void dismiss() {
        // Clearing the flag stops showSkuDialog from acting on callbacks that arrive after the
        // window closes.
        active = false;
        super.dismiss();
    }

    /**
     * 调整window
     */
    public void adjustWindow() {
        // Removing the decor padding and using MATCH_PARENT width lets the content span the full
        // screen width; the height follows the content.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Stores the model and marks the dialog active, then fills the views before showing, so
     * setupViews never sees a null model.
     */
    public void showWithModel(MainActiveModelResult.MainActiveModel model) {
        activeModel = model;
        active = true;
        setupViews();
        // Skips show for a context that is not an Activity or is finishing, but the window is
        // still adjusted either way.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            show();
        }
        adjustWindow();
    }

}
