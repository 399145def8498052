package de.talvevex.gdxdialogs.core;

/**
 * Constants for use in the application.
 */
public class GDXDialogsVars
{
	/** Version of the library. */
	public static final String	VERSION			= "1.2.0";

	/** Logger prefix used in the {@link com.badlogic.gdx.Gdx#app}. */
	public static final String	LOG_TAG			= "gdx-dialogs (" + VERSION + ")";

}
