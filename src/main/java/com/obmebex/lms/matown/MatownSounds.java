/*
 * Names of sound effects kept as string constants. CLICK_SOUND_1 is the same name the base world
 * plays when a scene is entered.
 */
package com.obmebex.lms.matown;

/**
 * 音效名称
 *
 */
public class MatownSounds {

    // ============= 基础音效 ===============

    // 基础点击音
    public static final String CLICK_SOUND_1 = "click_1";
    // 基础点击音2
    public static final String CLICK_SOUND_2 = "click_2";
    /**
     * Bubble sound name, grouped with the basic sounds.
     */
    public static final String BUBBLE_SOUND_1 = "bubble_1";

    // ============= 其他音效 =============
    // 触屏音
	public static final String TAP_SOUND = "tap";

    // 移动2
	public static final String MOVE_SOUND_2 = "move_2";
	// 移动1
    public static final String MOVE_SOUND_1 = "move_1";
    // 放置
    public static final String PUT_SOUND = "put";
    // 正确
    public static final String CORRECT_SOUND = "correct";
    // 错误
    public static final String INCORRECT_SOUND = "incorrect";
    // 打开
    public static final String OPEN_SOUND = "open";
    // 宝箱
    public static final String TREASURE_SOUND = "treasure";

}
