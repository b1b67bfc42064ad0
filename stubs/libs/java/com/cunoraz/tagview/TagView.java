/*
 * Stand-in for TagView (com.cunoraz.tagview, served by JitPack only), written from its callers: a
 * layout that shows tags one after the other, wrapping into rows; a deletable tag's delete mark
 * removes it and tells the OnTagDeleteListener.
 */
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag strip built in code: each addTag builds one pill-shaped child, so the child index matches
 * the tag's index in tags. onMeasure and onLayout wrap children into rows the same way, starting a
 * new row when the next child would overflow the padded width.
 */
public class TagView extends ViewGroup {

    private final List<Tag> tags = new ArrayList<>();
    private OnTagDeleteListener deleteListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        deleteListener = listener;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        addView(makeTagView(tag));
    }

    public void remove(int position) {
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            removeViewAt(position);
        }
    }

    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private View makeTagView(final Tag tag) {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tag.layoutColor);
        bg.setCornerRadius(tag.radius);
        if (tag.layoutBorderSize > 0) {
            bg.setStroke(dp(tag.layoutBorderSize), tag.layoutBorderColor);
        }
        box.setBackground(bg);
        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        box.addView(text);
        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText("  \u00d7");
            delete.setTextColor(tag.deleteIndicatorColor);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag's index is looked up at tap time rather than fixed when the view is
                    // built, so earlier removals are taken into account. A tag already gone does
                    // nothing.
                    int position = tags.indexOf(tag);
                    if (position < 0) {
                        return;
                    }
                    // The stub removes the tag itself and then tells the listener with its old
                    // position. In the TagView library, the delete mark only calls the listener,
                    // which removes the tag.
                    remove(position);
                    if (deleteListener != null) {
                        deleteListener.onTagDeleted(TagView.this, tag, position);
                    }
                }
            });
            box.addView(delete);
        }
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, dp(5), dp(5));
        box.setLayoutParams(lp);
        return box;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + cw > available) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + cw > available) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Told when a tag was deleted through its delete mark. */
    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }
}
