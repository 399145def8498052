/*
 * Wraps an existing level-list entity from the world in a clickable replacement. The constructor
 * copies the original's z order, removes the original from the world, borrows the hit area of a
 * companion "_touchbound" entity when one exists, and registers a click handler. Each click flips
 * between level 2 and level 1, then plays the object's sound if one is set.
 */
package com.obmebex.lms.matown.game.base.decoration;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityCopier;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;
import com.obmebex.lms.matown.game.base.entity.RoomObjectInfo;

/**
 * 房间物体，点击时切换层级并播放RoomObjectInfo中的声音
 */
public class DecorationLevelListEntity extends LevelListEntity {
    /**
     * Field initializers run right after super(originObject) returns, so world and asset are ready
     * in the constructor body; a current game must already exist when this entity is built.
     */
    protected GameBaseGame game = GameManager.getInstance().getCurrentGame();
    protected GameBaseWorld world = (GameBaseWorld) game.getWorld();
    protected GameBaseAsset asset = (GameBaseAsset) game.getAsset();

    protected RoomObjectInfo roomObjectInfo;

    /**
     * Starts false, so the first click shows level 2, the second returns to level 1, and so on
     * alternately.
     */
    private boolean activated = false;

    public DecorationLevelListEntity(LevelListEntity originObject, RoomObjectInfo roomObjectInfo) {
        super(originObject);
        this.roomObjectInfo = roomObjectInfo;
        EntityCopier.copyAttributes(originObject, this, EntityCopier.ATTR_Z_ORDER);
        world.removeEntity(originObject);

        // Use the touch bound entity's area for touching
        Entity touchBound = world.findEntity(roomObjectInfo.getName() + "_touchbound");
        if (touchBound != null) {
            setTouchBounds(touchBound.getBounds());
            touchBound.setVisibility(Entity.INVISIBLE);
        }
        addTouchListener((TouchListener) new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity e) {
                if (activated) {
                    setLevel(1);
                    activated = false;
                } else {
                    setLevel(2);
                    activated = true;
                }
                performRoomObjectAction();
            }
        });
    }

    private void performRoomObjectAction() {
        // 播放对应音频
        if (roomObjectInfo.getSound() != null) {
            world.playSound(roomObjectInfo.getSound());
        }
    }
}
