/*
 * Declares switching the active world by name; the constants are world names to pass to
 * switchWorld.
 */
package com.obmebex.gdx.plugin;

/**
 * 切换world
 */
@SuppressWarnings("unused")
public interface WorldSwitcherPlugin {

	public static String SPLASH_WORLD = "UiSplashWorld";
	public static String HOME_WORLD = "UiHomeWorld";
	public static String DIALOG_PARENTAL_WORLD = "UiDialogParentalWorld";
	public static String DIALOG_PAYMENT_WORLD = "UiDialogPaymentWorld";

	public void switchWorld(String world);

}
