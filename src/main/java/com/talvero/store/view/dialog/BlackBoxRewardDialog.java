/*
 * Runs a full-width reward-box popup. First it shows a shaking box with a rotating light and
 * stars. The start button then moves the box up, plays a one-shot opening GIF and lays out up to
 * six award images in a grid. The award images pulse one after another until the user taps one;
 * that tap sends a lucky-draw request, and a zero code and flag fly the chosen image to the screen
 * centre. From there the award is offered through a product SKU dialog, flown toward the main
 * activity's cart badge, or the popup simply closes. showDialog must run first, since it supplies
 * the award model and sets the active flag that the pulse loop and product dialog check; dismiss
 * clears that flag again.
 */
package com.talvero.store.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.MainActiveGetResult;
import com.talvero.store.model.MainActiveModelItem;
import com.talvero.store.model.MainActiveModelResult;
import com.talvero.store.net.exception.HttpException;

import callback.ApiCallback;
import network.RetrofitClient;
import app.util.AppUtils;
import app.util.ImageBindings;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页BlackBox活动奖品展示Dialog
 */
public class BlackBoxRewardDialog extends Dialog {

    private View rootView;
    RelativeLayout boxLayout;
    ImageView lightView;
    ImageView starView;
    ImageView shakeView;
    ImageView moveView;
    ImageView openView;
    RelativeLayout rewardsLayout;
    LinearLayout rewardsBackground;
    RelativeLayout rewardAnimateLayout;
    ImageView rewardAnimateView;
    private ImageView closeView;
    private Button startButton;
    Context context;
    /**
     * Award model passed to showDialog; its event awards drive the grid and its event type goes
     * into the draw request.
     */
    MainActiveModelResult.MainActiveModel activeModel;
    /**
     * Award whose image was tapped, read from the view tag in onItemClicked and used by the
     * reveal, product dialog and collapse steps.
     */
    MainActiveModelItem currentItem;
    /**
     * Side length in pixels of each square award image, computed in showRewardItems and reused to
     * centre and shrink the animated image.
     */
    int itemSize;
    /**
     * Award image views in grid order; index i shows event award i, and pulseItem walks this list
     * in a cycle.
     */
    List<ImageView> itemViews = new ArrayList<>();
    /**
     * Offsets reached by animateItemToCenter; animateCollapse starts its translation from these
     * values, so the collapse must follow the centring animation.
     */
    float translateX = 0;
    float translateY = 0;
    /**
     * Set by showDialog and cleared by dismiss; while it is false the pulse loop stops and no
     * product dialog opens.
     */
    boolean active = false;
    /**
     * Becomes true on the first award tap, so only one draw request is sent and the pulse loop
     * ends.
     */
    boolean itemClicked = false;
    /**
     * Guards showRewardItems so the grid is built once, even though the GIF callbacks and the 2400
     * ms timer may all call it.
     */
    boolean rewardsShown = false;
    /**
     * Created lazily on the first product offer and then reused; while it is null, tapping the
     * revealed image does nothing.
     */
    ProductSkuDialog skuDialog;

    public BlackBoxRewardDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public BlackBoxRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.rootView = View.inflate(context, R.layout.main_blackbox, null);
        // Minimum width is forced to the screen width so the content spans the full-width window
        // set up in configureWindow.
        this.rootView.setMinimumWidth(AppUtils.getScreenWidth(context));
        this.boxLayout = this.rootView.findViewById(R.id.blackboxLay);
        this.lightView = this.rootView.findViewById(R.id.lightView);
        this.starView = this.rootView.findViewById(R.id.starView);
        this.shakeView = this.rootView.findViewById(R.id.shakeView);
        this.moveView = this.rootView.findViewById(R.id.moveView);
        this.openView = this.rootView.findViewById(R.id.openView);
        this.closeView = this.rootView.findViewById(R.id.close);
        this.startButton = this.rootView.findViewById(R.id.mStart);
        this.rewardsLayout = this.rootView.findViewById(R.id.rewardsLay);
        this.rewardsBackground = this.rootView.findViewById(R.id.rewardsBG);
        this.rewardAnimateLayout = this.rootView.findViewById(R.id.rewardAnimateLay);
        this.rewardAnimateView = this.rootView.findViewById(R.id.rewardAnimateView);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Start hides the idle box, light and stars, shows the movable box and slides it up by 100
        // dp; the light's rotation is cleared because that view is now hidden.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setVisibility(View.INVISIBLE);
                shakeView.setVisibility(View.GONE);
                moveView.setVisibility(View.VISIBLE);
                lightView.setVisibility(View.GONE);
                starView.setVisibility(View.GONE);
                lightView.clearAnimation();
                // X stays at zero relative to self while Y goes from zero to an absolute -100 dp,
                // so the box moves straight up; fill-after holds it there until onAnimationEnd
                // clears it.
                TranslateAnimation moveAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, 1, 0.0F, 1, 0.0F, 0, AppUtils.dip2px(context, -100F));
                moveAnimation.setDuration(600L);
                moveAnimation.setFillAfter(true);
                moveAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        moveView.clearAnimation();
                        moveView.setVisibility(View.INVISIBLE);
                        openView.setVisibility(View.VISIBLE);
                        // The opening GIF is set to play once; the award grid is shown when it
                        // ends or if it fails to load.
                        try {
                            Glide.with(MyApplication.getInstance())
                                    .asGif()
                                    .load(R.drawable.blackbox_openbox)
                                    .placeholder(R.drawable.blackbox_static)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            showRewardItems(0);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(final GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            gifDrawable.setLoopCount(1);
                                            openView.setImageDrawable(gifDrawable);
                                            gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                                @Override
                                                public void onAnimationEnd(Drawable drawable) {
                                                    super.onAnimationEnd(drawable);
                                                    showRewardItems(1);
                                                    gifDrawable.unregisterAnimationCallback(this);
                                                }
                                            });
                                            return false;
                                        }
                                    }).into(openView);
                        } catch (Exception e) {
                        }
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRewardItems(2);
                            }
                        }, 2400L);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                moveView.startAnimation(moveAnimation);
            }
        });

        // Tapping the revealed award reopens the product dialog, but only once that dialog exists;
        // the view stays disabled until the dialog's closeDialog enables it again, which blocks
        // double taps.
        rewardAnimateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuDialog == null) return;
                rewardAnimateView.setEnabled(false);
                showProductDialog();
            }
        });

        // The box area is the screen width plus 100 dp tall, the same distance the box later
        // slides up.
        LinearLayout.LayoutParams boxParams = (LinearLayout.LayoutParams) this.boxLayout.getLayoutParams();
        boxParams.height = (AppUtils.getScreenWidth(context) + AppUtils.dip2px(context, 100.0F));
        this.boxLayout.setLayoutParams(boxParams);
        // Idle animations: the shaking box GIF, with a static box shown while it loads, and the
        // star GIF.
        try {
            Glide.with(MyApplication.getInstance())
                    .asGif()
                    .load(R.drawable.blackbox_shakebox)
                    .placeholder(R.drawable.blackbox_static)
                    .into(this.shakeView);
            Glide.with(MyApplication.getInstance())
                    .asGif()
                    .load(R.drawable.blankbox_star)
                    .into(this.starView);
        } catch (Exception e) {
        }
        // Touches outside do not close the dialog, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(this.rootView);
    }

    /**
     * Chooses the step after the centring animation from the won award: type 1 with an award value
     * opens the product dialog, type 2 flies the image to the cart badge, and any other case
     * closes the popup.
     */
    private void proceedAfterReveal() {
        if (currentItem.getType() == 1 && currentItem.getAwardValue() != null) {
            showProductDialog();
        } else if (currentItem.getType() == 2) {
            animateCollapse(false);
        } else {
            dismiss();
        }
    }

    /**
     * Copies the tapped image into an overlay view at the same window position and size and hides
     * the original. It then moves the copy to the screen centre while scaling it to 1.5 times over
     * 500 ms.
     */
    private void animateItemToCenter(final ImageView item) {
        this.rewardAnimateLayout.setVisibility(View.VISIBLE);
        final int[] location = new int[2];
        item.getLocationInWindow(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rewardAnimateView.getLayoutParams();
        params.width = item.getWidth();
        params.height = item.getHeight();
        params.leftMargin = location[0];
        params.topMargin = location[1];
        this.rewardAnimateView.setLayoutParams(params);
        ImageBindings.loadRoundedUrl(this.rewardAnimateView, String.valueOf(currentItem.getPictureUrl()), 10.0F);
        item.setVisibility(View.INVISIBLE);
        Context activityContext = this.context;
        // Example: a 1080 px wide screen with itemSize 300 and an item left of 45 gives (1080 -
        // 300) / 2 - 45 = 335 px to the right. The context must be a BaseActivity2, since its
        // display height is read here.
        translateX = ((AppUtils.getScreenWidth(activityContext) - itemSize) / (float) 2 - (float) item.getLeft());
        translateY = (((BaseActivity2) activityContext).getWindowManager().getDefaultDisplay().getHeight() - itemSize) / (float) 2 - (float) location[1];
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(this.rewardAnimateView, "TranslationX", new float[]{0.0F, this.translateX});
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(this.rewardAnimateView, "translationY", new float[]{0.0F, this.translateY});
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this.rewardAnimateView, "scaleY", new float[]{1.0F, 1.5F});
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this.rewardAnimateView, "scaleX", new float[]{1.0F, 1.5F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(new Animator[]{animatorTranslateX, animatorTranslateY,
                animatorScaleY, animatorScaleX});
        animatorSet.setDuration(500L);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Type 2 awards wait 1000 ms after centring and all others 500 ms before
                // proceedAfterReveal runs.
                long period = currentItem.getType() == 2 ? 1000L : 500L;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proceedAfterReveal();
                    }
                }, period);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Scales one award image up to 1.15 and back over 500 ms, then pulses the next one, wrapping
     * from the last back to index 0; the chain ends at the next call once an item is tapped or the
     * dialog is dismissed.
     */
    private void pulseItem(final int index) {
        if (itemClicked || !active) return;
        ImageView item = itemViews.get(index);
        item.clearAnimation();
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(item, "scaleX", new float[]{1.0F, 1.15F, 1.0F});
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(item, "scaleY", new float[]{1.0F, 1.15F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(new Animator[]{animatorScaleX, animatorScaleY});
        animatorSet.setDuration(500L);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                if (index == (itemViews.size() - 1)) {
                    pulseItem(0);
                } else {
                    pulseItem(index + 1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Handles the first award tap only: the tapped view's tag gives the award, and a draw request
     * is sent with member, cookie, event type, award type and language.
     */
    private void onItemClicked(final View view) {
        if (itemClicked) return;
        itemClicked = true;
        ImageView imageView = (ImageView) view;
        currentItem = (MainActiveModelItem) imageView.getTag();
        ApiParams params = new ApiParams();
        params.put("p.memberId", MyApplication.getInstance().getMemberId());
        params.put("p.cookieId", AppUtils.getCookieId(context));
        params.put("p.eventType", activeModel.getEventType());
        params.put("p.websiteId", 1);
        params.put("p.awardType", currentItem.getAwardType());
        params.put("p.languageCode", MyApplication.getInstance().getLanguage2().getLang());
        params.put("p.deviceType", 4);
        ((BaseActivity2) this.context).subscribeWithLifecycle(RetrofitClient.getInstance().createService().toLuckyDrawForCommon(params), new ApiCallback() {
            @Override
            protected void onError(HttpException exception) {
            }

            @Override
            protected void onSuccess(JSONObject object) {
                if (object != null) {
                    MainActiveGetResult result = JSON.parseObject(object.toString(), MainActiveGetResult.class);
                    if (result.getCode() == 0 && result.getFlag() == 0) {
                        animateItemToCenter((ImageView) view);
                        return;
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Flies the centred image toward the main activity's cart badge while shrinking it from 1.5 to
     * 0.2 and fading it to 0.1 alpha over 600 ms, then closes the popup 150 ms later. The context
     * must be a NewMainActivity.
     */
    private void animateCollapse(final boolean fromSkuDialog) {
        NewMainActivity mainActivity = (NewMainActivity) this.context;
        final int[] location = new int[2];
        mainActivity.cartBadge.getLocationInWindow(location);
        // The horizontal target is a fraction of the screen width, 0.6 after a product dialog and
        // 0.8 otherwise, minus the view's left and 15% of itemSize. Example: a 1080 px width,
        // ratio 0.8, left 45 and itemSize 300 give 864 - 45 - 45 = 774.
        float scaleOffset = this.itemSize * 0.15F;
        float widthRatio = fromSkuDialog ? 0.6F : 0.8F;
        float translationXEnd = AppUtils.getScreenWidth(this.context) * widthRatio
                - this.rewardAnimateView.getLeft() - scaleOffset;
        // The vertical target is 50 dp above the badge's window y, measured from the view's top.
        float translationYEnd = location[1] - this.rewardAnimateView.getTop() - AppUtils.dip2px(this.context, 50.0F);
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(this.rewardAnimateView, "TranslationX", new float[]{this.translateX, translationXEnd});
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(this.rewardAnimateView, "translationY", new float[]{this.translateY, translationYEnd});
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this.rewardAnimateView, "scaleX", new float[]{1.5F, 0.2F});
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this.rewardAnimateView, "scaleY", new float[]{1.5F, 0.2F});
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this.rewardAnimateView, "alpha", new float[]{1.0F, 0.1F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(new Animator[]{animatorTranslateX,
                animatorTranslateY, animatorScaleX, animatorScaleY, animatorAlpha});
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardAnimateView.clearAnimation();
                        dismiss();
                    }
                }, 150L);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet.setDuration(600L).start();
    }

    /**
     * Builds the award grid once and does nothing if there are no awards or the grid already
     * exists. It sizes square items so three fit per row with four gaps, lays them out, binds
     * images and click handlers, and starts the pulse loop.
     */
    private void showRewardItems(int step) {
        if (this.activeModel.getEventAwards().size() == 0) return;
        if (this.rewardsShown) return;
        this.rewardsShown = true;
        this.openView.setVisibility(View.INVISIBLE);
        this.rewardsBackground.setVisibility(View.VISIBLE);
        int spacing = AppUtils.dip2px(this.context, 15.0F);
        // Example: a 1080 px width and a 45 px spacing give (1080 - 180) / 3 = 300 px items, and
        // the layout height is 3 * 45 + 2 * 300 = 735.
        this.itemSize = ((AppUtils.getScreenWidth(this.context) - spacing * 4) / 3);
        int layoutHeight = spacing * 3 + this.itemSize * 2;
        // A single award is centred both ways, for example left (1080 - 300) / 2 = 390 and top
        // (735 - 300) / 2 = 217.
        if (this.activeModel.getEventAwards().size() == 1) {
            int left = (AppUtils.getScreenWidth(this.context) - this.itemSize) / 2;
            int top = (layoutHeight - this.itemSize) / 2;

            View itemView = new ImageView(this.context);
            this.rewardsLayout.addView(itemView);
            this.itemViews.add((ImageView) itemView);
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);
            itemParams.leftMargin = left;
            itemParams.topMargin = top;
            itemView.setLayoutParams(itemParams);
        } else if (this.activeModel.getEventAwards().size() == 2) {
            // Two awards are centred as a pair one spacing apart, for example left (1080 - 600 -
            // 45) / 2 = 217 and second left 217 + 345 = 562.
            int left = (AppUtils.getScreenWidth(this.context) - this.itemSize * 2 - spacing) / 2;
            int top = (layoutHeight - this.itemSize) / 2;
            int secondLeft = left + (this.itemSize + spacing);

            View itemView = new ImageView(this.context);
            this.rewardsLayout.addView(itemView);
            this.itemViews.add((ImageView) itemView);
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);
            itemParams.leftMargin = left;
            itemParams.topMargin = top;
            itemView.setLayoutParams(itemParams);

            View secondItemView = new ImageView(this.context);
            this.rewardsLayout.addView(secondItemView);
            this.itemViews.add((ImageView) secondItemView);
            RelativeLayout.LayoutParams secondItemParams = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);
            secondItemParams.leftMargin = secondLeft;
            secondItemParams.topMargin = top;
            secondItemView.setLayoutParams(secondItemParams);
        } else {
            // at most six items, three per row
            int count = Math.min(6, this.activeModel.getEventAwards().size());
            int left = spacing;
            int top = spacing;
            for (int index = 0; index < count; index++) {
                // Every third item after the first starts a new row at the left edge; with four or
                // five awards the second row is only partly filled, from the left.
                if ((index % 3 == 0) && (index != 0)) {
                    top += this.itemSize + spacing;
                    left = spacing;
                }
                // Exactly three awards form one row centred vertically instead of sitting at the
                // top.
                if (this.activeModel.getEventAwards().size() == 3) {
                    top = (layoutHeight - this.itemSize) / 2;
                }

                View itemView = new ImageView(this.context);
                this.rewardsLayout.addView(itemView);
                this.itemViews.add((ImageView) itemView);
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);
                itemParams.leftMargin = left;
                itemParams.topMargin = top;
                itemView.setLayoutParams(itemParams);
                left += this.itemSize + spacing;
            }
        }
        // Views are bound to awards by index, so awards after the sixth get no view; each view's
        // tag holds its award for onItemClicked.
        for (int index = 0; index < this.itemViews.size(); index++) {
            ImageView itemView = this.itemViews.get(index);
            MainActiveModelItem item = this.activeModel.getEventAwards().get(index);
            ImageBindings.loadRoundedUrl(itemView, String.valueOf(item.getPictureUrl()), 10.0F);
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setTag(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }
            });
        }
        // The grid container is always two rows plus three spacings tall, whatever the award
        // count.
        LinearLayout.LayoutParams rewardsParams = (LinearLayout.LayoutParams) this.rewardsLayout.getLayoutParams();
        rewardsParams.height = layoutHeight;
        this.rewardsLayout.setLayoutParams(rewardsParams);
        pulseItem(0);
    }

    /**
     * Spins the light view around its centre once every 4000 ms at constant speed, repeating
     * without end.
     */
    private void startLightRotation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(4000L);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);
        this.lightView.startAnimation(rotateAnimation);
    }

    /**
     * Opens the product SKU dialog for the won award's value, but only while the popup is active.
     */
    private void showProductDialog() {
        if (!this.active) return;
        if (this.skuDialog == null) {
            // Closing the SKU dialog re-enables taps on the revealed award; a success toast
            // instead starts the collapse toward the cart 400 ms later, using the 0.6 width ratio.
            this.skuDialog = new ProductSkuDialog(this.context) {
                @Override
                public void closeDialog() {
                    super.closeDialog();
                    rewardAnimateView.setEnabled(true);
                }

                @Override
                public void showSuccessToast() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateCollapse(true);
                        }
                    }, 400);
                }
            };
        }
        skuDialog.setSource(currentItem.getSource());
        skuDialog.showForProduct(currentItem.getAwardValue(), null,
                null, null, null, null);
    }

    @Override
    public void dismiss() {
        // Clearing active first stops the pulse loop and keeps callbacks that are still pending
        // from opening a product dialog.
        this.active = false;
        super.dismiss();
    }

    /**
     * Removes the decor padding and makes the window match the parent's width with a wrap-content
     * height.
     */
    public void configureWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    /**
     * Stores the model and marks the popup active, then shows it only when the context is an
     * Activity that is not finishing; the light rotation and window setup run in either case. Must
     * be called before the start button is used, since the grid reads the model.
     */
    public void showDialog(MainActiveModelResult.MainActiveModel activeModel) {
        this.activeModel = activeModel;
        active = true;
        if ((this.context != null) && ((this.context instanceof Activity))
                && (!((Activity) this.context).isFinishing())) {
            show();
        }
        startLightRotation();
        configureWindow();
    }

}
