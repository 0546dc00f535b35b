// Stand-in for AndEngine: an on-screen control, a scene laid over the game.
package org.andengine.engine.camera.hud.controls;

import org.andengine.entity.scene.Scene;

public abstract class BaseOnScreenControl extends Scene {
}
