package com.obmebex.lms.matown.game.base;

import com.obmebex.lms.matown.BaseMatownGame;
import com.obmebex.lms.matown.game.base.argument.RoomTransitionInfo;

/**
 * 游戏的基类
 *
 * @param <W> 游戏的世界类型
 * @param <A> 设置游戏使用的资源管理器类型
 */
public class GameBaseGame<W extends GameBaseWorld, A extends GameBaseAsset> extends BaseMatownGame<W, A> {

    /**
     * This is null until setRoomArgument is called, and GameBaseAsset.getAssetInfo reads it.
     */
    private RoomTransitionInfo roomArgument;

    public RoomTransitionInfo getRoomArgument() {
        return roomArgument;
    }

    public void setRoomArgument(RoomTransitionInfo roomArgument) {
        this.roomArgument = roomArgument;
    }

    @Override
    public String getType() {
        // Every room game reports its own house's and room's type.
        return getAssetType();
    }

}
