/*
 * Draws a row of outline dots, one per ViewFlow child or three when no ViewFlow is set, plus a
 * larger filled dot whose x position follows the ViewFlow's horizontal scroll. onScrolled records
 * the scroll offset and redraws. When fadeDuration is above zero, each scroll or setViewFlow call
 * also starts or restarts a FadeTask, which counts about fadeDuration milliseconds on a background
 * thread and then plays a fade-out, after which onAnimationEnd hides the view. The next scroll
 * makes it visible again.
 */
package com.talvero.store.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talvero.store.StyleableAttributes;

/**
 *
 * 该控件称作指示器，可添加到viewFlow的title中，代表viewFlow横向滑动的位置。
 *
 */
public class CircleFlowIndicator extends View implements FlowIndicator, Animation.AnimationListener
{
	/** 当前viewFlow 对象的引用*/
	private ViewFlow viewFlow;

	/** 画笔半径 */
	private float radius = 4;

	/** 相邻两个view的间距*/
	private float spacing = radius * 2 + 4;

	/** 当前view额外半径*/
	private float selectedExtraRadius = 0.5f;

	/** 动画默认时间，单位 ms*/
	private int fadeDuration = 0;

	/** 用于画笔描边*/
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 用于画笔充满*/
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 画布滑动偏移量*/
	private int scrollOffset = 0;

	/** viewFlow宽度*/
	private int viewWidth = 0;

	/** 异步任务，用于实现动画*/
	private FadeTask fadeTask;

	/** 动画FadeAnimation对象*/
	private Animation fadeAnimation;

	/** 动画监听对象*/
	public Animation.AnimationListener animationListener = this;

	public CircleFlowIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The styled attributes are read by position within CIRCLE_FLOW_INDICATOR, so these
		// indices must follow that array's order.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.CIRCLE_FLOW_INDICATOR);
		int fillColor = typedArray.getColor(0, 0xFFFFFFFF);
		int fillColor2 = typedArray.getColor(6, 0x44FFFFFF);
		int paintFillStyle = typedArray.getInt(2, 1);
		int paintStrokeStyle = typedArray.getInt(7, 0);
		radius = typedArray.getDimension(8, 4.0f);
		// The default spacing of three radii overrides the field initializer. With radius 4, the
		// dot centres are 12 apart.
		spacing = typedArray.getDimension(4, radius * 2 + radius);
		selectedExtraRadius = typedArray.getDimension(1, 0.5f);
		fadeDuration= typedArray.getInt(5, 0);
		typedArray.getBoolean(3, false);

		// The color read at index 6 becomes the outline paint color.
		setupPaints(fillColor, fillColor2, paintFillStyle, paintStrokeStyle);
	}

	/**
	 * 设置画笔参数，包括画笔颜色，画笔样式等
	 */
	private void setupPaints(int fillColor, int strokeColor, int fillPaintStyle, int strokePaintStyle)
	{
		// A stroke style value of 1 gives a filled outline dot, and anything else gives a stroke.
		// For the fill paint, only 0 gives a stroke. The defaults, 0 and 1, give stroked outlines
		// and a solid moving dot.
		if(strokePaintStyle != 1)
		{
			strokePaint.setStyle(Paint.Style.STROKE);
		}
		else
		{
			strokePaint.setStyle(Paint.Style.FILL);
		}
		strokePaint.setColor(strokeColor);

		if(fillPaintStyle != 0)
		{
			fillPaint.setStyle(Paint.Style.FILL);
		}
		else
		{
			fillPaint.setStyle(Paint.Style.STROKE);
		}
		fillPaint.setColor(fillColor);
	}

	// 由传递的参数和测量尺寸计算view宽高大小
	private int measureWidth(int measureSpec)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if(specMode == MeasureSpec.EXACTLY)
		{
			result = specSize;
		}
		else
		{
			// 当画布大小未知时，比如
			// View.MeasureSpec.UNSPECIFIED.
			// 需要在程序中设定大小
			result = (int)(2*radius+getPaddingTop()+getPaddingBottom()+1);
			if(specMode == MeasureSpec.AT_MOST)
			{
				// 当画布的大小最大为多少时采用
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if(specMode == MeasureSpec.EXACTLY)
		{
			result = specSize;
		}
		else
		{
			// 当画布大小未知时，比如
			// View.MeasureSpec.UNSPECIFIED
			// 需要在程序中设定大小
			int count = 3;
			if(viewFlow != null)
			{
				count = viewFlow.getViewsCount();
			}
			// This equals spacing*(count-1) + 2*radius + horizontal padding + 1. With radius 4,
			// spacing 12, three dots and no padding: 4*2 + 8*3 + 1 = 33 px.
			result = (int)((spacing-2*radius)*(count-1)+getPaddingLeft()+getPaddingRight()
			               +2*radius*count+1);
			if(specMode == MeasureSpec.AT_MOST)
			{
				// 当画布的大小最大为多少时采用
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 重置FadeTask，即重新开始执行fade动画任务
	 */
	private void restartFadeTask()
	{
		// fadeDuration取值大于0才执行fade动画
		if(fadeDuration > 0)
		{
			// While a task is still counting, resetting its tick pushes the fade back instead of
			// starting a second task.
			if(fadeTask!=null && fadeTask.running)
			{
				fadeTask.reset();
			}
			else
			{
				fadeTask = new FadeTask();
				fadeTask.execute();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// measureHeight按圆点个数计算横向尺寸，measureWidth按半径计算纵向尺寸
		setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int count = 3;
		if(viewFlow != null)
		{
			count = viewFlow.getViewsCount();
		}

		// 获取paddingLeft大小
		int paddingLeft = getPaddingLeft();

		// 画出count个画笔，以paddingLeft，paddingTop左上角为坐标
		for(int i = 0; i<count; i++)
		{
			// The centre of dot i is radius + i*spacing right of the left padding, on a line one
			// radius below the top padding.
			float dx = radius+paddingLeft+i*spacing+0;
			float dy = getPaddingTop()+radius+0;
			canvas.drawCircle(dx, dy, radius, strokePaint);
		}

		// 画充满的画笔，此处为了让画笔在viewFlow滑动的时候看起来像是在滑动
		// viewWidth不为零的时候才执行
		float cx = 0.0f;
		if (viewWidth != 0) {
			// The scroll offset as a fraction of one page, times the dot spacing. With a width of
			// 480 and an offset of 960, cx is 2*spacing, which places the dot on the third
			// position. Before layout the width is 0, and the dot stays on the first position.
			cx = spacing * scrollOffset / viewWidth;
		}
		float cy = radius;

		// 画布偏移+半径+左横坐标
		float dx = paddingLeft+radius+cx+0;
		float dy = getPaddingTop()+cy;
		// The filled dot is drawn after the outlines and is larger by selectedExtraRadius, so it
		// covers the outline dot it sits on.
		canvas.drawCircle(dx, dy, radius+ selectedExtraRadius, fillPaint);
	}

	/**
	 * 重新定义FadeTask，实现不可见渐变动画
	 */
	private class FadeTask extends AsyncTask<Void, Void, Void>
	{
		private int tick = 0;
		private boolean running = true;

		@Override
		protected Void doInBackground(Void... params)
		{
			// Each pass sleeps about 1 ms, so the fade starts after at least fadeDuration ms
			// without a reset. Because the test is equality, reset must bring tick back below
			// fadeDuration to keep the count going.
			while(running)
			{
				try
				{
					Thread.sleep(1);
					tick++;
					if(tick==fadeDuration)
					{
						running = false;
					}
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// onPostExecute runs on the UI thread, so the animation can be started here. The
			// listener is this view, whose onAnimationEnd sets it to GONE.
			fadeAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			fadeAnimation.setAnimationListener(animationListener);
			startAnimation(fadeAnimation);
		}

		public void reset()
		{
			tick = 0;
		}
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv)
	{
		// 当viewFlow横向滑动的时候，即调整默认值并重新绘制画笔
		setVisibility(View.VISIBLE);
		restartFadeTask();
		viewWidth = viewFlow.getWidth();
		// The offset wraps at the total width of all pages. With 3 views 480 wide, the span is
		// 1440, so h = 1500 gives 60. viewFlow must already be set through setViewFlow when this
		// is called.
		scrollOffset = (viewFlow.getViewsCount() * viewWidth) != 0 ? (h % (viewFlow.getViewsCount() * viewWidth)) : h;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position)
	{
	}

	/**
	 * 动画执行结束后，设定控件visibility 为 GONE
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	/**
	 * 对ViewFlow进行定义
	 * @param viewFlow 关联的ViewFlow
	 */
	@Override
	public void setViewFlow(ViewFlow viewFlow)
	{
		restartFadeTask();
		this.viewFlow = viewFlow;
		// Read here so that onDraw can place the dot before the first scroll. If the ViewFlow has
		// not been laid out yet, this is 0.
		this.viewWidth = viewFlow.getWidth();
		invalidate();
	}

	/**
	 * 设置充满画笔的颜色
	 * @param fillColor 颜色值
	 */
	public void setFillColor(int fillColor)
	{
		fillPaint.setColor(fillColor);
		invalidate();
	}

	/**
	 * 设置描边画笔的颜色
	 * @param strokeColor 颜色值
	 */
	public void setStrokeColor(int strokeColor)
	{
		strokePaint.setColor(strokeColor);
		invalidate();
	}

}
