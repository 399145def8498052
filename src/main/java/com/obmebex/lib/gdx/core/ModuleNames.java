/*
 * Lists module identifiers as lowercase string constants in three groups separated by blank lines,
 * with no methods or state.
 */
package com.obmebex.lib.gdx.core;

public class ModuleNames {
    /**
     * Values are lowercase with no separators, so they must be compared exactly as written.
     */
    public static final String MODULE_CORE = "core";
    public static final String MODULE_AUDIO = "audio";
    public static final String MODULE_BOOK = "book";
    public static final String MODULE_VIDEO = "video";
    public static final String MODULE_ACADEMY = "academy";
    public static final String MODULE_ASSESSMENT = "assessment";

    public static final String MODULE_ENGLISH = "english";
    public static final String MODULE_MATH = "math";
    /**
     * Underscores in the names are not in the values: MODULE_ZH_COURSE is "zhcourse" and
     * MODULE_ZH_STORY is "zhstory".
     */
    public static final String MODULE_ZH_COURSE = "zhcourse";
    public static final String MODULE_ZH_STORY = "zhstory";
    public static final String MODULE_WRITE = "write";

    public static final String MODULE_ZH_ZOMBIE = "zhzombie";
    public static final String MODULE_MATOWN = "matown";
    public static final String MODULE_ZH_PINYIN = "zhpinyin";
    public static final String MODULE_EN_PIRATE = "enpirate";
    public static final String MODULE_CC_JUMP = "ccjump";
    public static final String MODULE_CC_MOUNTAIN = "ccmountain";
    public static final String MODULE_ZH_RHYTHM = "zhrhythm";
    public static final String MODULE_CC_NINJA = "ccninja";
    public static final String MODULE_CC_DRAW = "ccdraw";
    /**
     * MODULE_AI_ENGLISH is "aienglish", a different value from MODULE_ENGLISH's "english".
     */
    public static final String MODULE_AI_ENGLISH = "aienglish";
}
