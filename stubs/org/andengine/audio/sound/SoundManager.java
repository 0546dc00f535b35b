// Stand-in for AndEngine's sound manager: sounds share one android.media.SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

import java.util.ArrayList;

public class SoundManager {
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public SoundPool getSoundPool() { return mSoundPool; }

	void add(final Sound pSound) { mSounds.add(pSound); }

	public void releaseAll() {
		for (final Sound sound : mSounds) {
			sound.release();
		}
		mSounds.clear();
	}
}
