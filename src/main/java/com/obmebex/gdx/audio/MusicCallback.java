package com.obmebex.gdx.audio;

/**
 * Callback taking the music that has just finished.
 */
public interface MusicCallback {

    /**
     * 音乐播放结束时触发
     * 
     * @param music
     *            已播放结束的音乐
     */
    public void onMusicChanged(ListenablePlayable music);

}
