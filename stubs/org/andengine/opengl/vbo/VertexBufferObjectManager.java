// Stand-in for AndEngine (no GL): shapes are handed one; there are no vertex buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
