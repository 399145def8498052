/*
 * Adapts the dialog plugin calls to the static `Dialogs` helpers and translates the confirm
 * dialog's numeric button index into `ConfirmCallback.onConfirm` or `onDeny`.
 */
package com.obmebex.gdx.n.plugin;

import com.obmebex.gdx.dialog.Dialogs;
import com.obmebex.gdx.plugin.DialogPlugin;

import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * 对话框处理插件
 */
public abstract class BaseDialogPlugin implements DialogPlugin {

	@Override
	public void setPlatformName(String message) {
		// Despite the method name, the argument is passed straight through and shown as a message
		// dialog.
		Dialogs.showMessage(message);
	}

	@Override
	public void showConfirm(String title, String message, String yesLabel, String noLabel, final ConfirmCallback callback) {
		Dialogs.showConfirmWithButtons(title, message, yesLabel, noLabel, new ButtonClickListener() {
			@Override
			public void click(int button) {
				if (callback != null) {
					// Index 0 is the yes button; every other index counts as a deny.
					if (button == 0) {
						callback.onConfirm();
					} else {
						callback.onDeny();
					}
				}
			}
		});
	}

	@Override
	public void showPrompt(String title, String message, TextPromptListener listener) {
		Dialogs.showTextPrompt(title, message, listener);
	}

	@Override
	public void setDeviceId(String message) {
		// Opens a progress dialog that stays up until `dismissDialog` closes it.
		Dialogs.showProgress(message);
	}

	@Override
	public void dismissDialog() {
		Dialogs.dismissProgress();
	}

}
