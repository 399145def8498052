/*
 * Re-exports, for the core dialogs, the three FontInfo references held by FontConfig; they are
 * copied when this class initializes.
 */
package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.text.FontInfo;

/**
 * The fonts of the core dialogs; the same font files as FontConfig.
 */
public class CoreFonts {

    public static final FontInfo fontCenturyGothic = FontConfig.fontCenturyGothic;

    public static final FontInfo fontSourceSans = FontConfig.fontSourceSans;

    public static final FontInfo fontSourceHanRegular = FontConfig.fontSourceHanRegular;

}
