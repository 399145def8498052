/*
 * Chained builder for a one-line text prompt; the confirm and cancel labels name the two buttons,
 * and the button pressed decides what reaches the TextPromptListener.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * A dialog asking for a line of text.
 */
public interface GDXTextPrompt {

	public GDXTextPrompt setMessage(CharSequence message);

	public GDXTextPrompt setTitle(CharSequence title);

	public GDXTextPrompt setCancelButtonLabel(CharSequence label);

	public GDXTextPrompt setConfirmButtonLabel(CharSequence label);

	public GDXTextPrompt setTextPromptListener(TextPromptListener listener);

	public GDXTextPrompt show();

	public GDXTextPrompt dismiss();

	public GDXTextPrompt build();

}
