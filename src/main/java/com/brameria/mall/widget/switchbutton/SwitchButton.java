/*
 * Draws a checkable on/off switch as a rounded track with a white round thumb, instead of using a
 * button drawable. mProgress holds the thumb position from 0 to 1. Each onDraw moves it a fixed
 * step toward the checked state and requests another frame until it arrives. The track color is
 * blended between the off and on colors by the same value.
 */
package com.brameria.mall.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * 开关按钮: 点击切换选中状态, 用纯色绘制(开为绿色, 关为灰色).
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
	private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();
	// 滑块位置 0(关) - 1(开)
	private float mProgress = -1;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
		// With the default button drawable removed, all drawing comes from onDraw.
		setButtonDrawable(null);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Invalidating starts the onDraw frames that move the thumb toward its new side.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Defaults to 50 by 30 dp, adjusted by resolveSize to the parent's limits.
		int w = resolveSize(dp(50), widthMeasureSpec);
		int h = resolveSize(dp(30), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float target = isChecked() ? 1f : 0f;
		// The first draw, and any draw while the switch is not shown, jumps straight to the
		// target, so no animation plays.
		if (mProgress < 0 || !isShown()) {
			mProgress = target;
		}
		// 简单动画: 每帧向目标靠近
		if (mProgress != target) {
			// At 0.15 per frame, a full move takes 7 frames: 0.15 up to 0.90 in six steps, then
			// the last 0.10 is within one step and snaps to 1.
			float step = 0.15f;
			if (Math.abs(target - mProgress) <= step) {
				mProgress = target;
			} else {
				mProgress += target > mProgress ? step : -step;
			}
			invalidate();
		}

		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Keeps a 1.6:1 track inside the padded area; in a 100 by 30 space, height is min(30,
		// 62.5) = 30 and width is 48, centered horizontally.
		float height = Math.min(h, w / 1.6f);
		float width = height * 1.6f;
		float left = getPaddingLeft() + (w - width) / 2;
		float top = getPaddingTop() + (h - height) / 2;
		float radius = height / 2;

		// 底色
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
		if (!isEnabled()) {
			// The disabled state halves only the track's alpha; setting the thumb color to opaque
			// white below restores full alpha.
			mPaint.setAlpha(128);
		}
		mRect.set(left, top, left + width, top + height);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);

		// 滑块
		float inset = height * 0.08f;
		float thumbRadius = radius - inset;
		// The thumb center moves from left + radius at 0 to left + width - radius at 1.
		float cx = left + radius + (width - height) * mProgress;
		float cy = top + radius;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, thumbRadius, mPaint);
	}

	private static int blend(int from, int to, float ratio) {
		// Interpolates each channel linearly; a ratio of 0.5 gives the midpoint between the off
		// and on colors.
		int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
		return Color.rgb(r, g, b);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
