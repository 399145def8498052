package com.obmebex.gdx.plugin;

/**
 * 游戏更新
 */
public interface UpdatePlugin {

	/** 开始更新 */
	void startUpdate();

	/** 设置监听器 */
	void setListener(UpdateListener listener);

	/** 提示 */
	void showMessage(String message);

	/** 更新结束 */
	void finishUpdate();

	/** 是否在更新 */
	boolean isUpdating();

	/** 判断是否需要更新 */
	boolean isUpdateRequired();

	/** 获取版本号 */
	int getCurrentVersion();

	/** 获取最新版本号 */
	int getLatestVersion();

	/** 更新事件监听器 */
	public static interface UpdateListener {

		/** 更新开始 */
		void onStart();

		/** 更新错误 */
		void onError(Throwable throwable);

		/** 更新进度 */
		void onProgress(int progress);

		/** 更新结束 */
		void onFinish();

		/** 更新取消 */
		void onCancel();

	}

}
