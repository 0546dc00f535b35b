// Stand-in for AndEngine: something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Applies up to pSecondsElapsed to pItem and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
