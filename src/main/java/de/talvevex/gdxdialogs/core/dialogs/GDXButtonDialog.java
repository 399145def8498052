/*
 * Chained builder for a dialog with buttons, obtained from GDXDialogs.newDialog; each setter
 * returns the dialog so calls can be chained.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

/**
 * A dialog with a title, a message and buttons.
 */
public interface GDXButtonDialog {

	public GDXButtonDialog setMessage(CharSequence message);

	public GDXButtonDialog setTitle(CharSequence title);

	public GDXButtonDialog setClickListener(ButtonClickListener listener);

	/**
	 * Buttons are numbered from 0 in the order they are added, and that number is what the click
	 * listener receives.
	 */
	public GDXButtonDialog addButton(CharSequence label);

	public GDXButtonDialog show();

	public GDXButtonDialog dismiss();

	public GDXButtonDialog build();

}
