package com.obmebex.gdx.plugin;

/**
 * 平台提示：提示信息、错误、加载进度，以及在游戏线程执行任务
 */
public interface Notifier {

	/** 显示一条信息 */
	public void show(String message);

	/** 短暂的提示 */
	public void showToast(String message);

	/** 错误提示 */
	public void showError(String message);

	/** 显示进度框 */
	public void showProgress(String message);

	/** 关闭进度框 */
	public void hideProgress();

	/** 关闭加载提示 */
	public void dismissLoading();

	/** 在游戏线程执行 */
	public void postRunnable(Runnable runnable);

	/** 客户端 IP */
	public String getClientIp();
}
