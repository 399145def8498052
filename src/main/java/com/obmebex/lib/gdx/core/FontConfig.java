/*
 * Names font families and sets up FontInfo constants that pair a family name with a font file
 * under shared/font, plus aliases for the default and Chinese fonts.
 */
package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.text.FontInfo;

public class FontConfig {
    public static final String FONT_ARIAL = "Arial";

    public static final String FONT_VERDANA = "Verdana";

    public static final String FONT_TIMES_NEW_ROMAN = "Time New Roman";

    public static final String FONT_CURSIVE = "Cursive";

    public static final int DEFAULT_FONT_SIZE = 32;

    /**
     * Every FontInfo here uses the FONT_ARIAL family name; only the file path differs.
     */
    public static final FontInfo fontCenturyGothic = new FontInfo(FONT_ARIAL,
            "shared/font/century_gothic.ttf");

    public static final FontInfo fontSourceSans = new FontInfo(FONT_ARIAL,
            "shared/font/source_sans_pro_regular.ttf");

    public static final FontInfo fontArial = new FontInfo(FONT_ARIAL, "shared/font/arial.ttf");

    public static final FontInfo fontSourceHanRegular = new FontInfo(FONT_ARIAL,
            "shared/font/source_han_sans_regular.ttf");

    public static final FontInfo fontSourceHanLight = new FontInfo(FONT_ARIAL,
            "shared/font/source_han_sans_light.ttf");

    /**
     * The aliases point at existing instances, so fontDefault == fontCenturyGothic and fontChinese
     * == fontSourceHanRegular; changing the target changes the alias.
     */
    public static final FontInfo fontDefault = fontCenturyGothic;

    public static final FontInfo fontChinese = fontSourceHanRegular;

}
