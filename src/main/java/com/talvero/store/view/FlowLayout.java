/*
 * Lays children out left to right and wraps to a new row when the next child, with its margins,
 * would pass the width. onMeasure and onLayout run the same wrapping walk. The first sums rows to
 * find the height it needs. The second places each child and records in lineCounts how many
 * children landed on each row. GONE children are skipped by both, and rows are separated by
 * horizontalSpacing as a vertical gap, with no gap between children in a row beyond their margins.
 */
package com.talvero.store.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talvero.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图排满一行后换到下一行
 *
 */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ArrayList<>();
        lineCounts = new ArrayList<>();
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);        
        // horizontalSpacing is read from the FlowLayout styleable, defaulting to 0 px.
        horizontalSpacing = a.getDimensionPixelSize(1, 0);		
        a.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Using MarginLayoutParams for every child lets measure and layout read child margins.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private int horizontalSpacing = 0;
    /**
     * Per-row child counts, refilled on each layout pass.
     */
    List<Integer> lineCounts;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);       

        // Each row starts with the horizontal padding already counted, so a child wraps when
        // padding plus the row's widths would pass the width.
        int lineWidth = left + right;
        int lineHeight = 0;
        
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            LayoutParams lp = child.getLayoutParams();
            int childWidth = 0;
			int childHeight = 0;
			if (lp instanceof MarginLayoutParams) {
				MarginLayoutParams marginParams = (MarginLayoutParams) lp;				
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, top);
				childWidth = marginParams.leftMargin + marginParams.rightMargin;
				childHeight = marginParams.topMargin + marginParams.bottomMargin;				
			} else {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
			childWidth += child.getMeasuredWidth();
			childHeight += child.getMeasuredHeight();
            // Example: width 300, padding 10 + 10, children 100 wide with no margins. The row
            // fills to 220, and the third child would reach 320, so it starts a new row.
            if(lineWidth + childWidth > width) {
            	// top accumulates each finished row's tallest child plus the spacing.
            	top += lineHeight + horizontalSpacing;
            	lineWidth = left + right;
            	lineHeight = 0;
            }
            if (childHeight > lineHeight) {
            	lineHeight = childHeight;
            }
            lineWidth += childWidth;
        }
       
        int resultHeight = height;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Unless the height spec is exact, the height is the rows' total plus the bottom
			// padding.
			resultHeight = top + lineHeight + bottom;
		}
        // The width is always the full spec size, whatever the rows use.
        setMeasuredDimension(width, resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int startLeft = left;
        int startTop = top;
        int width = r - l;        
        int lineSize = left + right;
        int lineCount = 0;
        // Cleared so each layout pass rebuilds the counts from scratch.
        lineCounts.clear();
        // Tallest child, margins included, in the current row; it sets where the next row's top
        // lands.
        int lineMax = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LayoutParams lp = child.getLayoutParams();
            int childLeft = startLeft;
            int childTop = startTop;
            // Bounds use the measured size; margins shift the box but do not enlarge it.
            int childRight = startLeft + childWidth;
            int childBottom = startTop + childHeight;
            int cur = 0;
            int curHeight = 0;
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams marginParams = (MarginLayoutParams) lp;     
                cur = marginParams.leftMargin + marginParams.rightMargin;
                curHeight = marginParams.topMargin + marginParams.bottomMargin;

                childLeft += marginParams.leftMargin;
                childTop += marginParams.topMargin;
                childRight += marginParams.leftMargin;
                childBottom += marginParams.topMargin;
            }
            cur += childWidth;
            curHeight += childHeight;
            // Same wrap test as onMeasure, run against the laid-out width, so the rows match what
            // was measured.
            if (lineSize + cur > width) {
            	// Records the finished row's count before this child starts a new row at the left
            	// padding.
            	lineCounts.add(lineCount);
            	startTop += lineMax + horizontalSpacing;
            	startLeft = left;
                childLeft = startLeft;
                childTop = startTop;            
                childRight = startLeft + childWidth;
                childBottom = startTop + childHeight;               
                
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams marginParams = (MarginLayoutParams) lp;   
                	
                    childLeft += marginParams.leftMargin;
                    childTop += marginParams.topMargin;
                    childRight += marginParams.leftMargin;
                    childBottom += marginParams.topMargin;
                }
                lineCount = 0;
                lineSize = left + right;
                lineMax = 0;                
            }
            child.layout(childLeft, childTop, childRight, childBottom);
            lineCount++;
            if(curHeight > lineMax)
            	lineMax = curHeight;
            lineSize += cur;
            // startLeft advances by the child's width plus both margins.
            startLeft += cur;
        }
        // The last row is never closed by a wrap, so its count is added after the loop; with no
        // visible children this adds a single 0.
        lineCounts.add(lineCount);
    }
}
