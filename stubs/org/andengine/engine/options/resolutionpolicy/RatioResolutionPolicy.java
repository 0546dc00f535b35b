// Stand-in for AndEngine: keeps the camera's aspect ratio (the host lays the view out).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
