/*
 * Runs a prize-wheel dialog. showWithData stores the event model, builds one wedge and one
 * separator line per award around the wheel centre, and shows the dialog. Pressing start disables
 * the button and posts a draw request. A successful result stores currentAward and spins the wheel
 * layout until that award's wedge is at the top. When the spin ends, the award picture is copied
 * onto a placeholder, flown to the screen centre, swapped for a larger award image and shrunk.
 * onRewardFinished then picks the ending by award type, while activeModel, currentAward and
 * awardInProgress carry state between these asynchronous steps.
 */
package com.talvero.store.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.MainActiveGetResult;
import com.talvero.store.model.MainActiveModelItem;
import com.talvero.store.model.MainActiveModelResult;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.TurntableItemView;
import com.talvero.store.view.TurntableLineView;

import app.util.AppUtils;
import callback.ApiCallback;
import network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘抽奖弹窗
 */
public class TurntableDialog extends Dialog {

    /**
     * Used for sizes and resources. requestLottery and flyAwardToCenter cast it to BaseActivity2,
     * and showWithData shows the dialog only when it is an Activity that is not finishing.
     */
    Context context;
    private RelativeLayout turntableLayout;
    RelativeLayout turntableBgLayout;
    RelativeLayout rewardAnimateLayout;
    RelativeLayout rewardBgLayout;
    private ImageView awardImage, placeHolderImage, rewardCornerBg;
    private ImageView closeButton;
    private Button startButton;
    private ImageView turntableBgImage;
    private ImageView iconImage;

    private View contentView;

    /**
     * Set only by showWithData. The order of its award list defines the wedge indexes used by
     * buildTurntable, indexOfAward and spinToAward.
     */
    MainActiveModelResult.MainActiveModel activeModel;
    /**
     * One wedge per award, in award-list order, filled by buildTurntable. flyAwardToCenter reads
     * element 0 for a wedge picture's size and window position.
     */
    List<TurntableItemView> wheelItems = new ArrayList<>();

    /**
     * True from showWithData until dismiss. showSkuDialog does nothing while it is false, so the
     * product picker cannot open once the wheel has closed.
     */
    boolean awardInProgress = false;

    // 商品SKU弹窗
    ProductSkuDialog skuDialog;

    // 当前选中奖励
    MainActiveModelItem currentAward;

    public TurntableDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public TurntableDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        contentView = View.inflate(context, R.layout.main_turntable, null);
        // Lets the content span the full screen width. adjustWindowSize widens the window to
        // match.
        contentView.setMinimumWidth(AppUtils.getScreenWidth(context));

        turntableLayout = (RelativeLayout) contentView.findViewById(R.id.turntableLay);
        turntableBgLayout = (RelativeLayout) contentView.findViewById(R.id.turntableBGLay);
        rewardAnimateLayout = (RelativeLayout) contentView.findViewById(R.id.reawardAnimateLay);
        rewardBgLayout = (RelativeLayout) contentView.findViewById(R.id.rewardBG);
        awardImage = (ImageView) contentView.findViewById(R.id.imageV);
        placeHolderImage = (ImageView) contentView.findViewById(R.id.placeHolderIv);
        rewardCornerBg = (ImageView) contentView.findViewById(R.id.rewardAnimateCornerBG);

        closeButton = (ImageView) contentView.findViewById(R.id.close);
        startButton = (Button) contentView.findViewById(R.id.mStart);
        turntableBgImage = (ImageView) contentView.findViewById(R.id.turntableBG);
        iconImage = (ImageView) contentView.findViewById(R.id.iconView);

        // Load failures of the animated backgrounds are swallowed, so the dialog still builds
        // without them.
        try {
            Glide.with(MyApplication.getInstance()).asGif().load(R.drawable.turntable_bg).into(turntableBgImage);
            Glide.with(MyApplication.getInstance()).asGif().load(R.drawable.turntable_gold).into(iconImage);
        } catch (Exception e) {
        }

        // 设置点击事件，关闭对话框
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 开始按钮，请求接口
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start a second request. The paths that
                // end a draw, or close the picker, re-enable it. Once a type 1 award is held,
                // later taps reopen the product picker instead of drawing again.
                startButton.setEnabled(false);
                if(currentAward != null && currentAward.getType() == 1) {
                    showSkuDialog();
                } else {
                    requestLottery();
                }
            }
        });

        // The cast requires a LinearLayout parent. Setting the height to the screen width makes
        // the wheel area square.
        LinearLayout.LayoutParams turnlp = (LinearLayout.LayoutParams) turntableLayout.getLayoutParams();
        turnlp.height = AppUtils.getScreenWidth(context);
        turntableLayout.setLayoutParams(turnlp);

        // Taps outside do not close the dialog, but cancelling, such as with the back key, still
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(contentView);
    }

    private void showAwardImage() {
        // The wedge's list item, not currentAward, supplies the picture URL.
        int index = indexOfAward(currentAward.getAwardType());
        MainActiveModelItem item = activeModel.getEventAwards().get(index);
        // 显示奖励图片
        try {
            // The placeholder's current drawable is shown while loading, so the picture already
            // flown to the centre stays visible instead of a blank frame.
            Glide.with(MyApplication.getInstance()).load(item.getPictureUrl())
                    .placeholder(placeHolderImage.getDrawable())
                    .into(awardImage);
        } catch (Exception ex) {
        }
        placeHolderImage.clearAnimation();
        placeHolderImage.setVisibility(View.INVISIBLE);
        awardImage.setVisibility(View.VISIBLE);

        // 奖励图缩放
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) awardImage.getLayoutParams();
        // Same size that flyAwardToCenter grows the placeholder to. A 1080 px screen gives 1080 /
        // 2.2 = 490 px wide and 588 px tall.
        int imageSize = (int) (AppUtils.getScreenWidth(context) / 2.2f);
        layoutParams.width = imageSize;
        layoutParams.height = (int) (imageSize * 1.2f);
        awardImage.setLayoutParams(layoutParams);

        // 类型2的奖励图旋转90度
        if (currentAward.getType() == 2) {
            // The pivot is the image centre (245, 294 for a 490 px width), so this quarter turn
            // lines up with the 90 degree turn the type 2 placeholder received.
            awardImage.setPivotX(imageSize/2);
            awardImage.setPivotY(imageSize * 1.2f / 2.0f);
            awardImage.setRotation(90);
        }

        ObjectAnimator coverAnimator = ObjectAnimator.ofFloat(rewardCornerBg, "alpha", 0.0f, 1.0f);
        // Shrinks the award image to 80 dp wide. At density 3 this is 240 / 490, about 0.49.
        float imageScale = AppUtils.dp2px(context, 80) / (imageSize * 1.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(awardImage, "scaleX", 1.0f, imageScale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(awardImage, "scaleY", 1.0f, imageScale);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(coverAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Type 2 rewards wait 800 ms before the ending; others wait 300 ms.
                long delay = currentAward.getType() == 2 ? 800 : 300;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRewardFinished();
                    }
                }, delay);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The fade-in of the corner background and both scales run together for 400 ms on an
        // accelerating curve.
        animatorSet.setDuration(400).start();
    }

    // 缩小，并向下移动后关闭
    private void playDismissAnimation(boolean isProduct) {
        // 奖励图层缩小并移动
        AlphaAnimation alphaAniamtion = new AlphaAnimation(1, 0.2f);
        alphaAniamtion.setDuration(600);
        alphaAniamtion.setFillAfter(true);

        // The pivot is the layout's top-left corner, so the shrink pulls the content toward that
        // corner.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);

        // X travel is a fraction of the layout's own width: 60 percent for a product, 80 percent
        // otherwise. Y is in absolute pixels, half the screen height plus 35 dp; for example, 960
        // + 105 = 1065 on a 1920 px, density 3 screen.
        float toX = isProduct ? 0.6f : 0.8f;
        float toY = AppUtils.getScreenHeight(context)/2.0f + AppUtils.dp2px(context, 35);
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, toY);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);

        // true makes the three animations share the set's interpolator. Fill-after keeps the
        // faded, shrunk and moved state on screen until the dialog closes.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAniamtion);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits 150 ms after the motion ends before closing the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rewardAnimateLayout.startAnimation(animationSet);
    }

    private void buildTurntable() {
        int count = activeModel.getEventAwards().size();
        // Wheel diameter is the screen width minus 35 dp on each side: 1080 - 2 × 105 = 870 px at
        // density 3, giving a radius of 435.
        int width = AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 35)*2;
        float radius = (float) (width / 2.0);

        // 先算出每个扇形的弦长，弦长的平方为：2*(半径^2)*(1-cos(2π/n))
        double chordLength = 2*radius*radius*(1-Math.cos(2*Math.PI/(count*1.0)));

        // 弦长除以修正值 3.6 - count/10.0 得到每项宽度
        double width2 = (int) Math.sqrt(chordLength)/(3.6 - count/10.0);
        int itemWidth = (int) width2;
        for (int i = 0; i < count; i++) {
            // item
            TurntableItemView view = new TurntableItemView(context);
            // Added before its params are read, so getLayoutParams returns RelativeLayout params
            // for this loop to adjust.
            turntableBgLayout.addView(view);
            wheelItems.add(view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = (int) radius;
            // Centres the wedge horizontally: (870 - 118) / 2 = 376 px.
            layoutParams.leftMargin = (width - itemWidth) / 2;
            view.setLayoutParams(layoutParams);
            // 360/count is integer division before the multiply, so with 8 awards the wedges sit
            // at 0, 45, … 315 degrees. The pivot set below is each wedge's bottom centre, one
            // radius under its top, so all wedges turn about the same point.
            view.setRotation(360/count*i);
            view.setPivotY(layoutParams.height);
            view.setPivotX(itemWidth/2.0f);

            // item上添加奖励图
            ImageView rewardImage = view.imageView;
            RelativeLayout.LayoutParams itemImageParams = (RelativeLayout.LayoutParams) rewardImage.getLayoutParams();
            itemImageParams.width = itemWidth;
            itemImageParams.height = (int) (1.2f * itemWidth);
            // The picture sits count/3 + 20 dp below the wedge top; 8 awards give about 22.7 dp.
            itemImageParams.topMargin = AppUtils.dp2px(context, (float) (count/3.0) + 20.0f);
            rewardImage.setLayoutParams(itemImageParams);

            // 加载图片
            MainActiveModelItem item = activeModel.getEventAwards().get(i);
            try {
                Glide.with(MyApplication.getInstance()).load(item.getPictureUrl())
                        .placeholder(R.drawable.layer_img_default)
                        .error(R.drawable.layer_img_default)
                        .into(rewardImage);
            } catch (Exception ex) {
            }
        }
        // Separators are added after all wedges, so they draw on top of them.
        for (int i = 0; i < count; i++) {
            // 间隔线
            View separatorView = new TurntableLineView(context);
            turntableBgLayout.addView(separatorView);
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams)separatorView.getLayoutParams();
            lineParams.width = AppUtils.dp2px(context, 1);
            lineParams.height = (int) radius;
            lineParams.leftMargin = (width - lineParams.width)/2;
            separatorView.setLayoutParams(lineParams);
            // Offset by half a step so each line falls between two wedges: 22.5, 67.5, … degrees
            // with 8 awards.
            separatorView.setRotation(360/count*(i + 0.5f));
            separatorView.setPivotY(lineParams.height);
            separatorView.setPivotX(lineParams.width /2f);
        }
    }

    private void showSkuDialog() {
        // Raised by showWithData and cleared by dismiss.
        if(!awardInProgress) {
            return;
        }
        // Created once and reused on later taps.
        if(skuDialog == null) {
            skuDialog = new ProductSkuDialog(context) {
                @Override
                public void closeDialog() {
                    // Closing the picker re-enables start. A tap then reopens the picker, because
                    // currentAward is still type 1.
                    super.closeDialog();
                    startButton.setEnabled(true);
                }

                @Override
                public void showSuccessToast() {
                    // 显示商品图，并执行缩小动画
                    rewardBgLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playDismissAnimation(true);
                        }
                    }, 400);
                }
            };
        }
        skuDialog.setSource(currentAward.getSource());
        skuDialog.showForProduct(currentAward.getAwardValue(), null, null,
                null, null, null);
    }

    private void requestLottery() {
        // 请求抽奖
        iconImage.setVisibility(View.GONE);

        ApiParams params = new ApiParams();
        params.put("p.memberId", MyApplication.getInstance().getMemberId());
        params.put("p.cookieId", AppUtils.getCookieId(context));
        params.put("p.eventType", activeModel.getEventType());
        params.put("p.websiteId", 1);
        params.put("p.languageCode", MyApplication.getInstance().getLanguage2().getLang());
        params.put("p.deviceType", 4);

        ((BaseActivity2)context).subscribeWithLifecycle(
                RetrofitClient.getInstance().createService().toLuckyDrawForCommon(params),
                new ApiCallback(){
                    @Override
                    protected void onSuccess(JSONObject result) {
                        // A null result only re-enables start, leaving the dialog open for another
                        // try.
                        if(result != null) {
                            MainActiveGetResult eventResult = JSON.parseObject(result.toString(), MainActiveGetResult.class);
                            // Code 0 with flag 0 means a draw was made. Any other code or flag
                            // re-enables start and closes the dialog.
                            if(eventResult.getCode() == 0) {
                                if(eventResult.getFlag() == 0) {
                                    // 已抽奖
                                    currentAward = eventResult.getEventAward();
                                    // currentAward is stored before the spin because the animation
                                    // callbacks and onRewardFinished read it.
                                    spinToAward(eventResult.getEventAward().getAwardType());
                                } else{
                                    // 不能抽奖，关闭
                                    startButton.setEnabled(true);
                                    dismiss();
                                }
                            } else {
                                // 有错误，关闭
                                startButton.setEnabled(true);
                                dismiss();
                            }
                        } else {
                            // 开启按钮
                            startButton.setEnabled(true);
                        }
                    }

                    // A network failure only re-enables start; the dialog stays open.
                    @Override
                    protected void onFailure(HttpException e) {
                        // 开启按钮
                        startButton.setEnabled(true);
                    }
        });
    }

    @Override
    public void dismiss() {
        // Cleared before closing, so a showSkuDialog call posted from a pending callback returns
        // early.
        awardInProgress = false;
        super.dismiss();
    }

    /**
     * 奖励活动结束
     *
     */
    public void onRewardFinished() {
        // A type 1 award without an award value fails this test and falls through to the plain
        // dismiss, since only the type 2 check follows.
        if(currentAward.getType() == 1 &&
                currentAward.getAwardValue() != null) {
            // 商品, 弹出商品选择窗口
            rewardBgLayout.setVisibility(View.INVISIBLE);
            showSkuDialog();
        } else if(currentAward.getType() == 2) {
            // 类型2, 动画后关闭
            playDismissAnimation(false);
        } else {
            // 关闭
            dismiss();
        }
    }

    /**
     * 查询奖励对应的下标
     *
     */
    public int indexOfAward(String awardType) {
        // The first case-insensitive match wins, so duplicate award types map to the earliest
        // wedge.
        for(int i = 0; i < activeModel.getEventAwards().size(); i++) {
            MainActiveModelItem item = activeModel.getEventAwards().get(i);
            if(item.getAwardType().equalsIgnoreCase(awardType)) {
                return i;
            }
        }
        // 9999 signals no match. spinToAward stops on any index above the list size.
        return 9999;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status bar dimension by name. The result stays 0 when the resource
        // is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void adjustWindowSize() {
        Window window = getWindow();
        // Removing the decor padding and using MATCH_PARENT width lets the content fill the screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    // MARK: 对外方法

    /**
     * 设置Dialog数据并展示
     *
     */
    public void showWithData(MainActiveModelResult.MainActiveModel model) {
        // The model and flag are set before the wheel is built or any callback can run.
        activeModel = model;
        awardInProgress = true;

        buildTurntable();
        // show() runs only for a live Activity; the window is resized either way.
        if(context != null && context instanceof Activity && !((Activity)context).isFinishing()) {
            show();
        }
        adjustWindowSize();
    }

    /**
     * 转到指定奖励
     *
     */
    public void spinToAward(String awardType) {
        int index = indexOfAward(awardType);
        if(index > activeModel.getEventAwards().size()) {
            return;
        }

        // Integer arithmetic: index × 360 is divided by the count before subtracting, so 8 awards
        // with index 3 give 360 - 1080/8 = 225. Turning the layout by this amount cancels that
        // wedge's own 135 degree rotation, bringing it to the top. Index 0 gives a full 360.
        int angel = 360 - index * 360/activeModel.getEventAwards().size();
        int lapCount = 3;

        // Rotates about the layout centre from 0 to the stop angle plus three laps, for example
        // 225 + 1080 = 1305 degrees.
        Animation rotateAnimation = new RotateAnimation(0, angel + 360*lapCount, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator()); //匀速
        rotateAnimation.setDuration(2000); //动画持续时间2秒
        // One repeat plays the same 0-to-stop sweep twice, so the spin lasts 4 seconds before the
        // end listener fires.
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true); //动画执行完后是否停留在执行完的状态
        rotateAnimation.setFillEnabled(true);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 停止旋转
                startButton.setEnabled(true);
                // Start is re-enabled when the spin stops, before the fly-in begins.
                flyAwardToCenter();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        turntableBgLayout.startAnimation(rotateAnimation);
    }

    public void flyAwardToCenter() {
        // Nothing is animated until a draw has stored an award.
        if(currentAward == null) return;

        rewardBgLayout.setVisibility(View.VISIBLE);
        // 转盘图层位置
        TurntableItemView itemView = wheelItems.get(0);
        ImageView image = itemView.imageView;
        int location[] = new int[2];
        image.getLocationInWindow(location);
        RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) placeHolderImage.getLayoutParams();
        currentParams.width = image.getWidth();
        currentParams.height = image.getHeight();
        currentParams.leftMargin = location[0];
        // Window coordinates are copied straight into the placeholder's margins.
        currentParams.topMargin = location[1];
        placeHolderImage.setLayoutParams(currentParams);

        // 显示图片
        int index = indexOfAward(currentAward.getAwardType());
        MainActiveModelItem item = activeModel.getEventAwards().get(index);
        try {
            Glide.with(MyApplication.getInstance()).load(item.getPictureUrl())
                    .placeholder(R.drawable.layer_img_default)
                    .error(R.drawable.layer_img_default)
                    .into(placeHolderImage);
        } catch (Exception ex) {
        }

        // 宽度缩放
        int scaleSize = (int) (AppUtils.getScreenWidth(context)/2.2f);
        // Grows the placeholder to the award image width used by showAwardImage: 490 / 118 is
        // about 4.15.
        float scale = (float) (scaleSize/(image.getWidth() * 1.0));
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(placeHolderImage, "scaleY", 1.0f, scale);
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(placeHolderImage, "scaleX", 1.0f, scale);
        // Played only for type 2, matching the 90 degree turn showAwardImage gives that image.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(placeHolderImage, "rotation", 0.0f, 90f);

        // 向屏幕中间移动
        Activity activity = (BaseActivity2)context;
        int statusBarHeight = getStatusBarHeight();
        // Vertical shift that centres the picture in the display height minus the status bar. For
        // a 1920 px display, 141 px picture, 60 px bar and 300 px start, this is (1920 - 141 - 60)
        // / 2 - 300 = 559.5 px.
        float translateHeight = (activity.getWindowManager().getDefaultDisplay().getHeight() - image.getHeight() - statusBarHeight)/2.0f - location[1];
        ObjectAnimator translateAnimatorY = ObjectAnimator.ofFloat(placeHolderImage, "translationY", 0.0f,translateHeight);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        if(currentAward.getType() == 2) {
            animatorSet.playTogether(scaleAnimatorY, scaleAnimatorX, rotateAnimator, translateAnimatorY);
        } else {
            animatorSet.playTogether(scaleAnimatorY, scaleAnimatorX,translateAnimatorY);
        }
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a 500 ms pause, the enlarged placeholder is replaced by the real award
                // image.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAwardImage();
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
