// Stand-in for AndEngine (no GL): packs sources into an atlas, or fails with TextureAtlasBuilderException.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
	class TextureAtlasBuilderException extends Exception {
	}
}
