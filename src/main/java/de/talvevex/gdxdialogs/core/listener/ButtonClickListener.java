/*
 * Gets 0, 1 or 2 for the first, second or third button added.
 */
package de.talvevex.gdxdialogs.core.listener;

/**
 * Receives the index of the button clicked in a button dialog.
 */
public interface ButtonClickListener {

	public void click(int button);

}
