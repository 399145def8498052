/*
 * Chained builder for a progress message dialog; show and dismiss can be called again on the same
 * object.
 */
package de.talvevex.gdxdialogs.core.dialogs;

/**
 * A dialog showing a message while something is in progress.
 */
public interface GDXProgressDialog {

	public GDXProgressDialog setMessage(CharSequence message);

	public GDXProgressDialog setTitle(CharSequence title);

	public GDXProgressDialog show();

	public GDXProgressDialog dismiss();

	public GDXProgressDialog build();

}
