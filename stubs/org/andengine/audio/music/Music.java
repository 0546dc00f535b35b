// Stand-in for AndEngine's music: plain, plays nothing (the host's MediaPlayer wants media info that only a
// test can give); it keeps whether it plays and loops.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying, mLooping;

	Music() {
	}

	public void play() { mPlaying = true; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
	public boolean isLooping() { return mLooping; }
}
