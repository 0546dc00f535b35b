// Stand-in for AndEngine (no GL): a texture.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
