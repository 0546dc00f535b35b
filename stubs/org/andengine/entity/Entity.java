// Stand-in for AndEngine (no GL): the entity tree with its geometry, handlers and modifiers; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;

public class Entity implements IEntity, ITouchArea {
	protected float mX, mY, mWidth, mHeight;
	private float mAlpha = 1, mRotation, mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		// Shapes scale about their centre unless told otherwise.
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }
	public float getAlpha() { return mAlpha; }
	public Entity getParent() { return mParent; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	/**
	 * Rotation is only stored: contains, collidesWith and the centre math here ignore it, unlike
	 * AndEngine, which tests a shape's rotated bounds.
	 */
	public void setRotation(final float pRotation) { mRotation = pRotation; }
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) { }

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
	public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	/**
	 * Only visibility, handlers and modifiers are reset here, while AndEngine's reset also
	 * restores rotation, scale and colour and resets the children.
	 */
	public void reset() {
		mVisible = true;
		for (final IUpdateHandler handler : mUpdateHandlers) {
			handler.reset();
		}
		for (final IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
	}

	/** Runs the update handlers, then the modifiers (dropping finished ones), then the children. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final Entity child : mChildren.toArray(new Entity[0])) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	private float left() { return mX + mScaleCenterX * (1 - mScaleX); }
	private float top() { return mY + mScaleCenterY * (1 - mScaleY); }

	public float[] getSceneCenterCoordinates() {
		return new float[] { left() + getWidthScaled() / 2, top() + getHeightScaled() / 2 };
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return pX >= left() && pX <= left() + getWidthScaled() && pY >= top() && pY <= top() + getHeightScaled();
	}

	/**
	 * Only the position is subtracted; scale, rotation and parent offsets are ignored, unlike
	 * AndEngine, which inverts the full scene transform.
	 */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - mX, pY - mY };
	}

	/** The two rectangles overlap; nothing collides with null. */
	public boolean collidesWith(final Entity pOther) {
		return pOther != null
				&& left() < pOther.left() + pOther.getWidthScaled() && pOther.left() < left() + getWidthScaled()
				&& top() < pOther.top() + pOther.getHeightScaled() && pOther.top() < top() + getHeightScaled();
	}
}
