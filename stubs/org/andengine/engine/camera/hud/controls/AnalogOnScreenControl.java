// Stand-in for AndEngine (no GL): an analog stick. A touch that goes down on the base moves the knob; each value
// is the offset from the base's centre over half its scaled size, clamped to -1..1 (y down), and goes to the
// listener every pTimeBetweenUpdates seconds; letting go brings both to 0. Touches off the base are not taken.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	private final Sprite mControlBase, mControlKnob;
	private float mValueX, mValueY;
	private boolean mGrabbed;

	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final long pReturnToCenterMillis, final VertexBufferObjectManager pVertexBufferObjectManager, final IAnalogOnScreenControlListener pListener) {
		mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager);
		mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		attachChild(mControlBase);
		attachChild(mControlKnob);
		refreshControlKnobPosition();
		registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pListener.onControlChange(AnalogOnScreenControl.this, mValueX, mValueY);
			}
		}));
	}

	public Sprite getControlBase() { return mControlBase; }
	public Sprite getControlKnob() { return mControlKnob; }

	public void refreshControlKnobPosition() {
		final float[] center = mControlBase.getSceneCenterCoordinates();
		mControlKnob.setPosition(center[0] + mValueX * mControlBase.getWidthScaled() / 2 - mControlKnob.getWidth() / 2,
				center[1] + mValueY * mControlBase.getHeightScaled() / 2 - mControlKnob.getHeight() / 2);
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			mGrabbed = mControlBase.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
		if (!mGrabbed) {
			return false;
		}
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// Letting go sets both values to 0 at once, and pReturnToCenterMillis is never read in
			// this stub, whereas AndEngine can move the knob back to the centre over that time.
			mGrabbed = false;
			mValueX = 0;
			mValueY = 0;
		} else {
			final float[] center = mControlBase.getSceneCenterCoordinates();
			mValueX = clamp((pSceneTouchEvent.getX() - center[0]) / (mControlBase.getWidthScaled() / 2));
			mValueY = clamp((pSceneTouchEvent.getY() - center[1]) / (mControlBase.getHeightScaled() / 2));
		}
		refreshControlKnobPosition();
		return true;
	}

	private static float clamp(final float pValue) {
		return Math.max(-1, Math.min(1, pValue));
	}

	public interface IAnalogOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);

		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}
}
