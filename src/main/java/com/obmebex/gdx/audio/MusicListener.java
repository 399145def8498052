/*
 * Playback callback base: onStart does nothing, and an interruption is reported as completion
 * unless overridden.
 */
package com.obmebex.gdx.audio;

public abstract class MusicListener {

    public void onStart(ListenablePlayable music) {
    }

    public abstract void onComplete(ListenablePlayable music);

    /**
     * 音乐中断播放，默认为完成
     */
    public void onInterrupted(ListenablePlayable music) {
        onComplete(music);
    }

}
