// Stand-in for AndEngine (no GL): fonts are handed one; nothing is uploaded.
package org.andengine.opengl.font;

public class FontManager {
}
