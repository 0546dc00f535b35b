// Stand-in for AndEngine: the screen orientations an engine may ask for (the manifest sets it).
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
