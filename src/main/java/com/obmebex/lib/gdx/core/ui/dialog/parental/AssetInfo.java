/*
 * Lists the layout entries of the parental check dialog: the board, the question position, three
 * answer images sharing one region, and the close image. UiDialogParentalWorld replaces the answer
 * and close images with buttons found by these same names, so the names must match what it looks
 * up.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 家长验证标准资源信息
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.parental";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                // 面板
                new JadeAssetInfo("board", "IMAGE", "", "600c", "400c"),
                // 题目位置
                new JadeAssetInfo("question", "POSITION", "", "600c", "300c"),
                // 三个答案按钮
                new JadeAssetInfo("answer_1", "IMAGE", "static.txt/answer", "420c", "480c"),
                new JadeAssetInfo("answer_2", "IMAGE", "static.txt/answer", "600c", "480c"),
                new JadeAssetInfo("answer_3", "IMAGE", "static.txt/answer", "780c", "480c"),
                // 关闭按钮
                new JadeAssetInfo("close", "IMAGE", "", "905c", "215c"),
        };
    }
}
