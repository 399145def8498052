package com.obmebex.gdx.audio;

/**
 * 用于音频播放, 暂停和停止.
 */
public interface Transport {

  /** 开始 */
  public void start();

  /** 暂停 */
  public void pause();

  /** 停止 */
  public void stop();

}
