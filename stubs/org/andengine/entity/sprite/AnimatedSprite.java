// Stand-in for AndEngine (no GL): a sprite that shows one tile of a tiled region and can animate through tiles.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final ITiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private boolean mFlippedHorizontal;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private boolean mLoop, mAnimationRunning;
	private float mAnimationMillis;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() { return mCurrentTileIndex; }
	public void setCurrentTileIndex(final int pTileIndex) { mCurrentTileIndex = pTileIndex; }
	public boolean isFlippedHorizontal() { return mFlippedHorizontal; }
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) { mFlippedHorizontal = pFlippedHorizontal; }
	public boolean isAnimationRunning() { return mAnimationRunning; }

	/** Loops through all tiles, each shown for pFrameDurationEach ms. */
	public void animate(final long pFrameDurationEach) {
		final long[] durations = new long[mTiledTextureRegion.getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations, 0, durations.length - 1, true);
	}

	/** Shows tiles pFirstTileIndex..pLastTileIndex, one duration (ms) each, once or looping. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		// pLastTileIndex is never read in this stub: the number of durations alone sets the last
		// tile, so three durations from tile 2 end on tile 4.
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLoop = pLoop;
		mAnimationMillis = 0;
		mAnimationRunning = true;
		mCurrentTileIndex = pFirstTileIndex;
	}

	public void stopAnimation() { mAnimationRunning = false; }

	public void stopAnimation(final int pTileIndex) {
		stopAnimation();
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationMillis += pSecondsElapsed * 1000;
			long total = 0;
			for (final long duration : mFrameDurations) {
				total += duration;
			}
			if (!mLoop && mAnimationMillis >= total) {
				mAnimationRunning = false;
				mCurrentTileIndex = mFirstTileIndex + mFrameDurations.length - 1;
			} else {
				float millis = mAnimationMillis % total;
				int frame = 0;
				while (millis >= mFrameDurations[frame]) {
					millis -= mFrameDurations[frame++];
				}
				mCurrentTileIndex = mFirstTileIndex + frame;
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
