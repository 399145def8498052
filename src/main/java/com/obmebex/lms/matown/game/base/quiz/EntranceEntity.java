/*
 * Turns a template Spine animation into the clickable entrance of a room, with an arrow indicator
 * in the UI layer. The constructor takes over the template's position and z-order and removes the
 * template from the world. A first click highlights the entrance with a looping effect animation
 * and shows the arrow. A click while highlighted clears hints, sends the world back to the
 * previous room and plays the open animation if one exists. In debug mode every click goes
 * straight back.
 */
package com.obmebex.lms.matown.game.base.quiz;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityCopier;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.lms.matown.MatownConfig;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;
import com.obmebex.lms.matown.game.base.entity.IndicatorEntity;
import com.obmebex.lms.matown.game.base.entity.RoomObjectInfo;

public class EntranceEntity extends SpineAnimationEntity {

  public static final float TIME_SCALE = 0.2f;

  boolean isHighLight = false;

  private String indicatorType;
  private IndicatorEntity indicatorEntity;

  /**
   * Read when the entity is created, so it must be built while GameManager has a current game
   * whose world and asset are GameBaseWorld and GameBaseAsset, or the casts fail.
   */
  private GameBaseGame game = GameManager.getInstance().getCurrentGame();
  private GameBaseWorld world = (GameBaseWorld) game.getWorld();
  private GameBaseAsset asset = (GameBaseAsset) game.getAsset();

  public EntranceEntity(SpineAnimationEntity spineAnimationEntity, String indicatorType) {
    super(spineAnimationEntity);

    // copy attributes from the template entity, which is then taken out of the world
    EntityCopier.copyAttributes(spineAnimationEntity, this, EntityCopier.ATTR_POSITION, EntityCopier.ATTR_Z_ORDER);

    world.removeEntity(spineAnimationEntity);

    setAnimation("idle");
    play();

    this.indicatorType = indicatorType;
    indicatorEntity = new IndicatorEntity(asset.getAnimationData("arrow_" + indicatorType), false);
    // Entity.INVISIBLE here and Entity.VISIBLE in highlight: the arrow is shown only while highlighted.
    indicatorEntity.setVisibility(Entity.INVISIBLE);
    world.getUiLayer().add(indicatorEntity);

    addTouchListener(new ClickRangeTouchHandler() {
      @Override
      public void onClick(Entity entity) {
        if (MatownConfig.DEBUG_MODE) {
          world.goToPreviousRoom();
        } else {
          if (isHighLight) {
            world.clearHints();
            world.goToPreviousRoom();
            playOpenAnimation(new OpenCallback() {
              @Override
              public void onComplete() {
              }
            });
          } else {
            highlight();
            // When the bag holds exactly one bubble entity, it is closed before the world is told
            // the entrance is highlighted.
            if (world.bag.getBubbleEntities().size() == 1) {
              world.bag.close();
            }
            world.onEntranceHighlighted();
          }

        }
      }
    }.setTouchDisableDuration(0.5f));

    updateIndicatorPosition();
  }

  public void highlight() {
    // Returns early when already highlighted, so repeated calls do not restart the effect;
    // Integer.MAX_VALUE loops keep it running until unhighlight swaps back to idle.
    if (isHighLight) {
      return;
    }
    isHighLight = true;
    stop();
    setAnimation("effect");
    setLoopCount(Integer.MAX_VALUE);
    play();
    indicatorEntity.setVisibility(Entity.VISIBLE);
    indicatorEntity.play();
  }

  public void unhighlight() {
    if (!isHighLight) {
      return;
    }
    isHighLight = false;
    stop();
    setAnimation("idle");
    play();
    indicatorEntity.setVisibility(Entity.INVISIBLE);
    indicatorEntity.stop();
  }

  public void updateIndicatorPosition() {
    // Places the arrow on the side opposite its name for left and right. With a bound at x 100, y
    // 200, width 80, height 60 and a 40-wide arrow, "left" gives (220, 230) and "right" gives (60,
    // 230). "top" centres the arrow horizontally at mid-height, and "bottom" puts it one arrow
    // height below. Any other value reaches assert(false), which fails only when assertions are
    // enabled; otherwise the arrow stays where it was.
    Rectangle touchBound = (Rectangle) getTouchBound();
    if (indicatorType.equals(RoomObjectInfo.INDICATOR_LEFT)) {
      indicatorEntity.setPosition(touchBound.getX() + touchBound.getWidth() + indicatorEntity.getWidth(),
          touchBound.getY() + touchBound.getHeight() / 2);
    } else if (indicatorType.equals(RoomObjectInfo.INDICATOR_RIGHT)) {
      indicatorEntity.setPosition(touchBound.getX() - indicatorEntity.getWidth(),
          touchBound.getY() + touchBound.getHeight() / 2);
    } else if (indicatorType.equals(RoomObjectInfo.INDICATOR_TOP)) {
      indicatorEntity.setPosition(touchBound.getX() + touchBound.getWidth() / 2,
          touchBound.getY() + touchBound.getHeight() / 2);
    } else if (indicatorType.equals(RoomObjectInfo.INDICATOR_BOTTOM)) {
      indicatorEntity.setPosition(touchBound.getX() + touchBound.getWidth() / 2,
          touchBound.getY() - indicatorEntity.getHeight());
    } else {
      assert (false);
    }
  }

  private void playOpenAnimation(final OpenCallback openCallback) {
    if (hasAnimation("open")) {
      stop();
      setAnimation("open");
      // 0.2 plays the open animation at a fifth of normal speed.
      setTimeScale(TIME_SCALE);
      play();
      setAnimationListener(new AnimationListener() {
        @Override
        public void onAnimationComplete(AnimationEntity entity) {
          if (openCallback != null) {
            openCallback.onComplete();
          }
        }
      });
    } else if (openCallback != null) {
      openCallback.onComplete();
    }
  }

  // inner class

  /** 完成开门动画回调方法 */
  private interface OpenCallback {

    /**
     * Called when the open animation completes, or at once when the entity has no "open"
     * animation.
     */
    void onComplete();
  }
}
