/*
 * Callbacks for the start, end and failure of a purchase restore.
 */
package com.obmebex.lib.gdx.core.iap;

/**
 * 恢复购买监听器
 */
public interface RestoreListener {

	public void onRestoreStarted();

	public void onRestoreFinished();

	public void onRestoreFailed();
}
