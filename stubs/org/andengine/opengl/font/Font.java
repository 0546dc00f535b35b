// Stand-in for AndEngine (no GL): a typeface at a size, measuring text with android.graphics.Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	/** Nothing to upload without GL. */
	public void load() { }

	public float measureText(final CharSequence pText) { return mPaint.measureText(pText, 0, pText.length()); }
	public float getLineHeight() { return mPaint.getFontSpacing(); }
}
