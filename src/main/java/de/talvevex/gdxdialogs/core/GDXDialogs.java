package de.talvevex.gdxdialogs.core;

/**
 * Creates the dialogs of the platform it was installed for.
 */
public interface GDXDialogs {

	/**
	 * Creates a new dialog of the given dialog interface, e.g. {@code GDXButtonDialog.class}.
	 */
	public <T> T newDialog(Class<T> cls);

}
