// Stand-in for AndEngine's Box2D extension: a world stepped in fixed steps for the time that has passed.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepSeconds;
	private float mSecondsElapsed;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mStepSeconds = 1f / pStepsPerSecond;
	}

	@Override
	protected void step(final float pSeconds) {
		mSecondsElapsed += pSeconds;
		while (mSecondsElapsed >= mStepSeconds) {
			super.step(mStepSeconds);
			mSecondsElapsed -= mStepSeconds;
		}
	}
}
