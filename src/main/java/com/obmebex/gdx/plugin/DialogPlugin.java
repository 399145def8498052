/*
 * Declares the platform side of the UI and device queries: toasts, text prompts, confirm dialogs
 * and dialog dismissal, plus getters for platform name, device id, locale, app version, installed
 * packages and free storage. User choices come back through callbacks rather than return values.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.geo.GeoPoint;

import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * 弹出对话框。
 * <p/>
 * 其中返回boolean值的UI，请不要做耗时操作，请交给lister或callback去处理。
 */
public interface DialogPlugin {

	public long getTimestamp();

	/** 短暂的提示 */
	public void showToast(String message);

	/** 输入框，通过listener返回输入内容 */
	public void showPrompt(String title, String message, TextPromptListener listener);

	/** Confirm框，通过callback返回选择 */
	public void showConfirm(String title, String message, String confirm, String reject, ConfirmCallback confirmCallback);

	public String getPlatformName();

	/**
	 * The paired setters let the platform name and device id be assigned from outside the
	 * implementation.
	 */
	public void setPlatformName(String platformName);

	public String getDeviceId();

	public void setDeviceId(String deviceId);

	public String getLocale();

	/** 是否支持指定语言 */
	public boolean isLocaleSupported(String locale);

	/** 关闭所有弹窗 */
	public void dismissDialog();

	public String getAppVersion();

	public GeoPoint getPlatformInfo();

	public String getDeviceInfo();

	public boolean isInstalled(String packageName);

	/** 可用存储空间（字节） */
	public long getFreeSpace();

	/** 对话框选择（确定，取消）的回调 */
	public static interface ConfirmCallback {

		public void onConfirm();

		public void onDeny();

	}

	/** 对话框文本输入（确定，取消）的回调 */
	public static interface TextPromptCallback {

		public void onPromptConfirm(String input);

		public void onPromptCancel();

	}
}
