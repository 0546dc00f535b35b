// Stand-in for AndEngine (no GL): a region of a given size.
package org.andengine.opengl.texture.region;

public abstract class BaseTextureRegion implements ITextureRegion {
	private final float mWidth, mHeight;

	protected BaseTextureRegion(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getWidth() { return mWidth; }

	@Override
	public float getHeight() { return mHeight; }
}
