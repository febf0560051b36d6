/*
 * Draws a circular progress ring: a full grey track, then a red arc that starts at the top and
 * runs clockwise over progress/max of the circle, with the whole-number percentage centred inside.
 * setMax and setProgress only store the value and call invalidate, so onDraw works out all the
 * geometry again from the current view size on every pass.
 */
package com.evlenix.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画一段红色圆弧，中间显示百分比。
 */
public class CircleProgressBarView extends View {

	/**
	 * Must stay non-zero, because onDraw divides by it and the percentage uses integer division.
	 */
	private int max = 100;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgressBarView(Context context) {
		super(context);
	}

	public CircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	/** 须在主线程调用 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring fits the smaller side, and the stroke is a tenth of it. The oval is inset by
		// half the stroke so the thick line stays inside the view; for example, 200 px gives a 20
		// px stroke and a 180 px oval.
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		float left = (getWidth() - size) / 2 + stroke / 2;
		float top = (getHeight() - size) / 2 + stroke / 2;
		oval.set(left, top, left + size - stroke, top + size - stroke);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(0xC6, 0x2F, 0x2F));
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size / 4);
		paint.setTextAlign(Paint.Align.CENTER);
		// Integer percent, truncated toward zero: progress 2 of max 3 gives 66%.
		String text = (progress * 100 / max) + "%";
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
	}
}
