/*
 * Draws a divider after each item of a RecyclerView. getItemOffsets reserves size pixels below or
 * to the right of every child, and onDraw paints into that gap. It uses the Paint when one was
 * made and the Drawable otherwise. The theme constructor uses the drawable and falls back to a
 * paint; the explicit constructor always uses a paint.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the items of a RecyclerView: either the theme's list divider (two-arg
 * constructor) or a line of the given height in px and colour. orientation is
 * RecyclerView.VERTICAL (1, lines below items) or RecyclerView.HORIZONTAL (0, lines right of them).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final int orientation;
    private Drawable divider;
    private Paint paint;
    private int size;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();
        if (divider == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE5E5E5);
            // Without a theme divider, a 1 px light grey line is drawn instead.
            size = 1;
        } else {
            size = orientation == RecyclerView.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
            // A drawable with no intrinsic size, such as a plain colour, reports -1; the size is
            // then forced to 1 px so the divider stays visible.
            if (size <= 0) {
                size = 1;
            }
        }
    }

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal, and the last item gets a
        // gap too.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (orientation == RecyclerView.VERTICAL) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // The line starts below the child's bottom margin: a bottom of 300 and a margin of
                // 10 with size 2 give a line from 310 to 312.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            } else {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
