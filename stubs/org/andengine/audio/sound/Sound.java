// Stand-in for AndEngine's sound: a sound loaded into its manager's SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
	private final SoundPool mSoundPool;
	private final int mSoundID;

	Sound(final SoundPool pSoundPool, final int pSoundID) {
		mSoundPool = pSoundPool;
		mSoundID = pSoundID;
	}

	public void play() { mSoundPool.play(mSoundID, 1, 1, 1, 0, 1); }

	void release() { mSoundPool.unload(mSoundID); }
}
