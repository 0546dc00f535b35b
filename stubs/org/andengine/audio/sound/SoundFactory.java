// Stand-in for AndEngine's sound factory: sounds from assets. The pool loads them by their asset path, which
// the host's SoundPool records, once the asset is found.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		final Sound sound = new Sound(pSoundManager.getSoundPool(), pSoundManager.getSoundPool().load(path, 1));
		pSoundManager.add(sound);
		return sound;
	}
}
