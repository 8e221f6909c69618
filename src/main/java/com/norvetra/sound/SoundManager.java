/*
 * Wraps a SoundPool keyed by caller-chosen ints. init builds the pool (25 streams at most, on the
 * music stream) and both maps and reads the music volume once; load maps a key to a SoundPool
 * sound id; play starts that sound and remembers the stream id under the same key so stop can end
 * it. init must run before any other method, since the pool and maps are null until then.
 */
package com.norvetra.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;
    private HashMap<Integer, Integer> streamIds;
    int volume;
    public void init(Context context) {
        soundPool = new SoundPool(25,
                AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap<>();
        streamIds = new HashMap<>();
        AudioManager mgr = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Read once here, so later changes to the device volume do not reach this instance.
        volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    public int play(int keyValue,int flagLoop) {
        // An unknown key makes the map lookup return null, which throws a NullPointerException
        // when unboxed. flagLoop goes to SoundPool as the loop count: 0 plays once, -1 repeats
        // until stopped.
        int streamID = soundPool.play(soundIds.get(keyValue),
                volume, volume, 1, flagLoop, 1f);
        // Overwrites any earlier stream id for the key, so stop only reaches the stream from the
        // latest play.
        streamIds.put(keyValue, streamID);
        return streamID;
    }
    public void load(Context context, int resId, int keyValue) {
        // SoundPool.load runs asynchronously; the id is stored at once, but the sound may not be
        // ready yet when play is first called.
        soundIds.put(keyValue, soundPool.load(context, resId, 1));
    }
    /**
     * Takes a key passed to load and stops the stream that its last play started, if any.
     */
    public void stop(int keyValue) {
        Integer streamID = streamIds.get(keyValue);
        if (streamID != null) {
            soundPool.stop(streamID);
        }
    }

}
