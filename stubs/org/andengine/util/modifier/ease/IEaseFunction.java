// Stand-in for AndEngine: maps elapsed time to the share of the way done.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
