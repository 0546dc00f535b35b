// Stand-in for AndEngine's music manager: music is handed one.
package org.andengine.audio.music;

public class MusicManager {
}
