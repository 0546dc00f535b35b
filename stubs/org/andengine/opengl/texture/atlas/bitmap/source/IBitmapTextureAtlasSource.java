// Stand-in for AndEngine (no GL): a source of pixels for an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
