/*
 * Gets the typed text when confirmed, or a call without text when cancelled.
 */
package de.talvevex.gdxdialogs.core.listener;

/**
 * Receives the result of a text prompt.
 */
public interface TextPromptListener {

	public void confirm(String text);

	public void cancel();

}
