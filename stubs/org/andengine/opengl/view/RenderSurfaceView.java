// Stand-in for AndEngine's GL view (no renderer): a plain view whose touches go to the engine, scaled from
// view pixels to the camera.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) { mEngine = pEngine; }

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		final float scaleX = getWidth() > 0 ? mEngine.getCamera().getWidth() / getWidth() : 1;
		final float scaleY = getHeight() > 0 ? mEngine.getCamera().getHeight() / getHeight() : 1;
		mEngine.onTouchEvent(new TouchEvent(pEvent.getX() * scaleX, pEvent.getY() * scaleY, pEvent.getActionMasked()));
		return true;
	}
}
