/*
 * Declares the binding for a lottery result item: two images, a ConstraintLayout and eight text
 * views for the title, points, date, status, code, price, count and tip. It carries two variables,
 * an MPointsLotteryResultBean and a MyApplication, which subclasses receive through the abstract
 * setters. Nothing here reads either variable.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LotteryResultBinding extends ViewDataBinding {

    public final ImageView lotteryIcon;

    public final ImageView prizeIcon;

    public final androidx.constraintlayout.widget.ConstraintLayout lotteryLayout;

    public final android.widget.TextView titleText;

    public final android.widget.TextView pointsText;

    public final android.widget.TextView dateText;

    public final android.widget.TextView statusText;

    public final android.widget.TextView codeText;

    public final android.widget.TextView priceText;

    public final android.widget.TextView countText;

    public final android.widget.TextView tipText;

    /**
     * The result to display; it stays null until setLotteryResult stores it, and no getter is
     * offered.
     */
    protected com.talvero.store.model.MPointsLotteryResultBean mLotteryResult;

    /**
     * Application instance bound alongside the result, held as a second variable that the layout's
     * bindings can read.
     */
    protected com.talvero.store.base.MyApplication mApplication;

    /**
     * Eight parameters are TextViews, so a swapped argument compiles but shows data in the wrong
     * place; the order must match what the subclass passes.
     */
    protected LotteryResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView lotteryIcon
, ImageView prizeIcon
, androidx.constraintlayout.widget.ConstraintLayout lotteryLayout
, android.widget.TextView titleText
, android.widget.TextView pointsText
, android.widget.TextView dateText
, android.widget.TextView statusText
, android.widget.TextView codeText
, android.widget.TextView priceText
, android.widget.TextView countText
, android.widget.TextView tipText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lotteryIcon = lotteryIcon;
        this.prizeIcon = prizeIcon;
        this.lotteryLayout = lotteryLayout;
        this.titleText = titleText;
        this.pointsText = pointsText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.codeText = codeText;
        this.priceText = priceText;
        this.countText = countText;
        this.tipText = tipText;
    }
    /**
     * Each setter is abstract so the concrete binding controls storing the value and scheduling a
     * rebind.
     */
    public abstract void setLotteryResult(com.talvero.store.model.MPointsLotteryResultBean LotteryResult);
    public abstract void setApplication(com.talvero.store.base.MyApplication Application);

}
