// Stand-in for AndEngine (no GL): textures are handed one; nothing is uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
