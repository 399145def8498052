/*
 * Room-switch arrow drawn as a Spine animation: it loops its idle animation, sits at z order 1000,
 * and on click asks the world for the next room when next is true or the previous room otherwise.
 */
package com.obmebex.lms.matown.game.base.entity;

import com.obmebex.gdx.animation.SpineAnimation;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

/**
 * 用于切换房间的方向指示箭头
 */
public class IndicatorEntity extends SpineAnimationEntity {
    /**
     * Field initializers run after super(spineAnimation) and before the rest of the constructor,
     * so world is set when the click handler captures it.
     */
    private GameBaseGame game = GameManager.getInstance().getCurrentGame();
    private GameBaseWorld world = (GameBaseWorld) game.getWorld();
    private GameBaseAsset asset = (GameBaseAsset) game.getAsset();

    public IndicatorEntity(SpineAnimation spineAnimation, boolean next) {
        super(spineAnimation);
        setAnimation("idle");
        setRepeatCount(Integer.MAX_VALUE);

        setZOrder(1000);

        addClickListener((ClickListener) new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                if(next){
                    world.goToNextRoom();
                }else{
                    world.goToPreviousRoom();
                }
            }
        });

    }

}
