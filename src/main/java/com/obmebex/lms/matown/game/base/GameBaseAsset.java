/*
 * Lists the assets that every room game loads. It merges the parent's assets with shared images
 * and animations under /game/base and door animations under the current house's own base folder.
 * The house number comes from the room argument that GameManager sets right after creating the
 * game. That argument must therefore be set before the asset list is requested.
 */
package com.obmebex.lms.matown.game.base;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.BaseMatownAsset;

/**
 * 游戏资源加载类，在此完成游戏所有资源加载管理
 *
 */
public class GameBaseAsset extends BaseMatownAsset {


    public GameBaseAsset(JadeGame<?, ?> game) {
        super(game);
    }

    /**
     * The result is the parent's assets followed by this class's list, combined by mergeAssetInfo.
     */
    @Override
    public JadeAssetInfo[] getAssetInfo() {
        //基础资源
        String baseGamePath = "/game/base";
        // For example, house 3 gives "/game/house3/base". Only the two door animations use this
        // path.
        String baseHousePath = "/game/house" + ((GameBaseGame) getGame()).getRoomArgument().getHouseName() + "/base";

        // The parent list is fetched first, so shared assets from BaseMatownAsset stay part of
        // every room's set.
        JadeAssetInfo[] parentAssets = super.getAssetInfo();

        // Each entry gives a key, a type (IMAGE or SPINE) and a path. Some entries add two more
        // values. The digit keys follow the pattern colour + "_" + digit, such as "white_0" to
        // "black_9", so that code can build a key from a colour and a digit.
        JadeAssetInfo[] resultAssets = new JadeAssetInfo[]{
                new JadeAssetInfo("add", "IMAGE", baseGamePath + "/static.txt/add"),
                new JadeAssetInfo("equation", "IMAGE", baseGamePath + "/static.txt/equation"),
                // 对话框
                new JadeAssetInfo("dialog_left", "IMAGE", baseGamePath + "/dialog.txt/right"),
                new JadeAssetInfo("dialog_right", "IMAGE", baseGamePath + "/dialog.txt/left"),
                new JadeAssetInfo("dialog_top_right", "IMAGE", baseGamePath + "/dialog.txt/bottom_left"),
                new JadeAssetInfo("dialog_frame", "IMAGE", baseGamePath + "/static.txt/dialog_frame"),
                // 房间
                new JadeAssetInfo("hud", "IMAGE", baseGamePath + "/static.txt/hud"),
                new JadeAssetInfo("star", "IMAGE", baseGamePath + "/static.txt/star"),
                new JadeAssetInfo("frame", "IMAGE", baseGamePath + "/static.txt/frame"),
                new JadeAssetInfo("bubble", "IMAGE", baseGamePath + "/static.txt/bubble"),
                //数字
                new JadeAssetInfo("white_0", "IMAGE", baseGamePath + "/white.txt/0"),
                new JadeAssetInfo("white_1", "IMAGE", baseGamePath + "/white.txt/1"),
                new JadeAssetInfo("white_2", "IMAGE", baseGamePath + "/white.txt/2"),
                new JadeAssetInfo("white_3", "IMAGE", baseGamePath + "/white.txt/3"),
                new JadeAssetInfo("white_4", "IMAGE", baseGamePath + "/white.txt/4"),
                new JadeAssetInfo("white_5", "IMAGE", baseGamePath + "/white.txt/5"),
                new JadeAssetInfo("white_6", "IMAGE", baseGamePath + "/white.txt/6"),
                new JadeAssetInfo("white_7", "IMAGE", baseGamePath + "/white.txt/7"),
                new JadeAssetInfo("white_8", "IMAGE", baseGamePath + "/white.txt/8"),
                new JadeAssetInfo("white_9", "IMAGE", baseGamePath + "/white.txt/9"),
                new JadeAssetInfo("black_0", "IMAGE", baseGamePath + "/black.txt/0"),
                new JadeAssetInfo("black_1", "IMAGE", baseGamePath + "/black.txt/1"),
                new JadeAssetInfo("black_2", "IMAGE", baseGamePath + "/black.txt/2"),
                new JadeAssetInfo("black_3", "IMAGE", baseGamePath + "/black.txt/3"),
                new JadeAssetInfo("black_4", "IMAGE", baseGamePath + "/black.txt/4"),
                new JadeAssetInfo("black_5", "IMAGE", baseGamePath + "/black.txt/5"),
                new JadeAssetInfo("black_6", "IMAGE", baseGamePath + "/black.txt/6"),
                new JadeAssetInfo("black_7", "IMAGE", baseGamePath + "/black.txt/7"),
                new JadeAssetInfo("black_8", "IMAGE", baseGamePath + "/black.txt/8"),
                new JadeAssetInfo("black_9", "IMAGE", baseGamePath + "/black.txt/9"),

                new JadeAssetInfo("arrow_left", "SPINE", baseGamePath + "/arrow_left.skel"),
                new JadeAssetInfo("arrow_right", "SPINE", baseGamePath + "/arrow_right.skel"),
                new JadeAssetInfo("arrow_top", "SPINE", baseGamePath + "/arrow_top.skel"),
                new JadeAssetInfo("arrow_bottom", "SPINE", baseGamePath + "/arrow_bottom.skel"),

                new JadeAssetInfo("door_right", "SPINE", baseHousePath + "/door_right.skel", "600c", "400c"),
                new JadeAssetInfo("door_left", "SPINE", baseHousePath + "/door_left.skel", "600c", "400c"),

                new JadeAssetInfo("pause", "IMAGE", baseGamePath + "/static.txt/pause", "1131c", "49c"),
                new JadeAssetInfo("diamond", "IMAGE", baseGamePath + "/static.txt/diamond"),
                new JadeAssetInfo("number_container", "IMAGE", baseGamePath + "/static.txt/number_container"),

                new JadeAssetInfo("continue", "IMAGE", baseGamePath + "/static.txt/continue"),
        };

        // Neither array is changed here. The merged array is the value the loader receives.
        return mergeAssetInfo(parentAssets, resultAssets);
    }

    /**
     * For example, "add1" gives baseGameDir + "/add1.png". This path is built directly and is not
     * part of the list from getAssetInfo.
     */
    public String getOperatorImagePath(String operatorName) {
        return baseGameDir + "/" + operatorName + ".png";
    }

}
