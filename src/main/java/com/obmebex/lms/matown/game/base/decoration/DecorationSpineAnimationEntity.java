/*
 * Replaces an existing Spine entity in the world with a looping decoration. The constructor copies
 * the original's z order and removes it, repeats the idle animation, takes its hit area from a
 * companion "_touchbound" entity when present, and starts playback. Clicks are registered only for
 * higher animation levels; each click plays the object's sound and then the one-shot effect
 * animation, after which playEffect's listener returns to an idle loop.
 */
package com.obmebex.lms.matown.game.base.decoration;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityCopier;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;
import com.obmebex.lms.matown.game.base.entity.RoomObjectInfo;

/**
 * 房间物体，点击时播放RoomObjectInfo中的声音和effect动画
 */
public class DecorationSpineAnimationEntity extends SpineAnimationEntity {
    protected GameBaseGame game = GameManager.getInstance().getCurrentGame();
    protected GameBaseWorld world = (GameBaseWorld) game.getWorld();
    protected GameBaseAsset asset = (GameBaseAsset) game.getAsset();

    protected RoomObjectInfo roomObjectInfo;

    public DecorationSpineAnimationEntity(SpineAnimationEntity originObject, RoomObjectInfo roomObjectInfo) {
        super(originObject);
        this.roomObjectInfo = roomObjectInfo;
        EntityCopier.copyAttributes(originObject, this, EntityCopier.ATTR_Z_ORDER);
        world.removeEntity(originObject);

        setAnimationLoop("idle", true);
        setRepeatCount(Integer.MAX_VALUE);

        // Use the touch bound entity's area for touching
        Entity touchBound = world.findEntity(roomObjectInfo.getName() + "_touchbound");
        if (touchBound != null) {
            setTouchBounds(touchBound.getBounds());
            touchBound.setVisibility(Entity.INVISIBLE);
        }

        play();

        // The animation field is parsed as a number: "2" or "2.5" enable clicks, "1" leaves the
        // object non-interactive, and a null or non-numeric value makes Float.parseFloat throw out
        // of the constructor.
        if (Float.parseFloat(roomObjectInfo.getAnimation()) >= 2) {
            addTouchListener((TouchListener) new ClickRangeTouchHandler() {
                @Override
                public void onClick(Entity e) {
                    performRoomObjectAction();
                    playEffect();
                }
            });
        }
    }

    private void performRoomObjectAction() {
        // 播放对应音频
        if (roomObjectInfo.getSound() != null) {
            world.playSound(roomObjectInfo.getSound());
        }
    }

    public void playEffect() {
        setAnimation("effect");
        setRepeatCount(0);
        play();
        // The listener is installed after play() and replaces any earlier one; on completion it
        // stops and resets, then loops idle2 when the skeleton has it, otherwise falls back to
        // idle.
        setAnimationListener(new AnimationListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                stop();
                reset();
                if (hasAnimation("idle2")) {
                    setAnimationLoop("idle2", true);
                    setRepeat(false);
                } else {
                    setAnimation("idle");
                }
                play();
            }
        });
    }
}
