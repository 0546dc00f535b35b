// Stand-in for AndEngine: runs modifiers one after another and tells its listener when it starts and finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifierListener mListener;
	private final IEntityModifier[] mModifiers;
	private int mCurrent;
	private boolean mStarted;

	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		mListener = pListener;
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!mStarted) {
			mStarted = true;
			// A null listener throws here, while AndEngine's modifiers skip a null listener.
			mListener.onModifierStarted(this, pItem);
		}
		float used = 0;
		while (!isFinished()) {
			used += mModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifiers[mCurrent].isFinished()) {
				break;
			}
			if (++mCurrent == mModifiers.length) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() { return mCurrent == mModifiers.length; }

	@Override
	public void reset() {
		mCurrent = 0;
		mStarted = false;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
