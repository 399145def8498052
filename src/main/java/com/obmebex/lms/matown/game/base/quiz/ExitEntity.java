/*
 * Makes the room exit a quiz container whose Spine animation shows its state: idle, a looping
 * effect while showing, and a slowed open animation once unlocked. Clicks do nothing until the
 * container info reports the exit is opened. After that, the first click runs onShowing and shows
 * the arrow. A click while the arrow is visible clears hints, moves to the next room and plays the
 * open animation unless it is already set. repositionQuizEntity keeps the quiz dialog on screen
 * beside the exit.
 */
package com.obmebex.lms.matown.game.base.quiz;

import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.lms.matown.MatownConfig;
import com.obmebex.lms.matown.game.base.entity.IndicatorEntity;
import com.obmebex.lms.matown.game.base.entity.RoomObjectInfo;

public class ExitEntity extends QuizContainer<SpineAnimationEntity> {

	public static final float TIME_SCALE = 0.2f;
	/**
	 * Attribute key on the container entity that records which animation ("idle", "effect" or
	 * "open") was last set, so a click can avoid replaying "open".
	 */
	public static final String VIEW_STATE_ANIMATION_NAME = "view_state_animation_name";

  private String indicatorType;
  private SpineAnimationEntity indicatorEntity;

  public ExitEntity(final QuizContainerInfo quizContainerInfo, SpineAnimationEntity spineAnimationEntity) {
		super(quizContainerInfo, spineAnimationEntity);

		containerEntity.setAnimation("idle");
		containerEntity.play();

    indicatorType = quizContainerInfo.getIndicatorType();
    indicatorEntity = new IndicatorEntity(asset.getAnimationData("arrow_" + indicatorType), true);
    indicatorEntity.setVisibility(Entity.INVISIBLE);
    world.getUiLayer().add(indicatorEntity);

		addTouchListener(new ClickRangeTouchHandler() {
			@Override
			public void onClick(Entity entity) {
          if (MatownConfig.DEBUG_MODE) {
            world.goToNextRoom();
          } else {
            if (quizContainerInfo.isOpened()) {
              if (indicatorEntity.getVisibility() == Entity.VISIBLE) {
                world.clearHints();
                world.goToNextRoom();
                if (!containerEntity.getAttribute(VIEW_STATE_ANIMATION_NAME).equals("open")) {
                  playOpenAnimation(new OpenCallback() {
                    @Override
                    public void onComplete() {
                    }
                  });
                }
              } else {
                onShowing();
                indicatorEntity.setVisibility(Entity.VISIBLE);
                indicatorEntity.play();
              }
            }
          }
			}
		}.setTouchDisableDuration(0.5f));
	}

	@Override
	protected void onOpened() {
    setTouchEnabled(false); // 禁止事件
		if (mQuizContainerInfo.getUnlockSoundName() != null) {
			world.playSound(mQuizContainerInfo.getUnlockSoundName());
		}
    // When the bag holds exactly one bubble entity it is closed, and hints are cleared only after
    // the close effect ends.
    if (world.bag.getBubbleEntities().size() == 1) {
      world.bag.closeWithCallback(new EffectCallback() {
        @Override
        public void onEvent(int effect, BaseTween<?> tween) {
          world.clearHints();
        }
      });
    }
    // 播放开门动画
		playOpenAnimation(new OpenCallback() {
			@Override
			public void onComplete() {
				// do nothing now
			}
		});
		// 重新允许事件
		world.runLater(new Runnable() {
			@Override
			public void run() {
				setTouchEnabled(true);
			}
		}, 1.2f);

    // The arrow becomes visible right away, so the first click after touch returns at 1.2 seconds
    // takes the next-room branch directly.
    indicatorEntity.setVisibility(Entity.VISIBLE);
    indicatorEntity.play();

		world.onExitReady();
	}

	@Override
	protected void onShowing() {
		containerEntity.stop();
		containerEntity.setAnimation("effect");
    containerEntity.setAttribute(VIEW_STATE_ANIMATION_NAME, "effect");
		containerEntity.setLoopCount(Integer.MAX_VALUE);
		containerEntity.play();
	}

	@Override
	protected void onClosing() {
		containerEntity.stop();
		containerEntity.setAnimation("idle");
    containerEntity.setAttribute(VIEW_STATE_ANIMATION_NAME, "idle");
		containerEntity.play();

    indicatorEntity.setVisibility(Entity.INVISIBLE);
    indicatorEntity.stop();
	}

	@Override
	public Shape2D getTouchBound() {
		return containerEntity.getTouchBound();
	}

	@Override
	public void repositionQuizEntity() {
		Rectangle touchBound = (Rectangle) getTouchBound();
		// A left dialog sits left of the bound, overlapping it by 50; any other type puts the
		// dialog's left edge 50 inside the bound's right edge.
		if (mQuizContainerInfo.getDialogType().equals(RoomObjectInfo.DIALOG_LEFT)) {
			quizEntity.setPosition(touchBound.getX() - quizEntity.getDialogWidth() + 50, touchBound.getY());
		} else {
			quizEntity.setPosition(touchBound.getX() + touchBound.getWidth() - 50, touchBound.getY());
		}
		// Clamping then pulls the dialog inside the world. A bound at x 30 with a 300-wide left
		// dialog gives -220, which is reset to 0. A right dialog starting at x 950 in a 1024-wide
		// world would end at 1250, so it moves to 724.
		if (quizEntity.getX() < 0) {
			quizEntity.setX(0);
		}
		if (quizEntity.getX() + quizEntity.getDialogWidth() > world.getWidth()) {
			quizEntity.setX(world.getWidth() - quizEntity.getDialogWidth());
		}
		if (quizEntity.getY() < 0) {
			quizEntity.setY(0);
		}
		if (quizEntity.getY() + quizEntity.getDialogHeight() > world.getHeight()) {
			quizEntity.setY(world.getHeight() - quizEntity.getDialogHeight());
		}
    // The arrow is repositioned here too, so the dialog and the arrow follow the same touch bound.
    updateIndicatorPosition();
	}

  private void updateIndicatorPosition() {
    // Same placement rules as the entrance arrow: "left" puts it one arrow width beyond the right
    // edge, "right" one width before the left edge, "top" at the horizontal centre and mid-height,
    // and "bottom" one height below.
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
		if (containerEntity.hasAnimation("open")) {
			containerEntity.stop();
			containerEntity.setAnimation("open");
			containerEntity.setTimeScale(TIME_SCALE);
      // Stored before play, so the click handler sees "open" and does not restart the animation.
      containerEntity.setAttribute(VIEW_STATE_ANIMATION_NAME, "open");
			containerEntity.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationComplete(AnimationEntity entity) {
					if (openCallback != null) {
						openCallback.onComplete();
					}
				}
			});
			containerEntity.play();
		} else {
			// Without an "open" animation the callback runs immediately and the attribute is left
			// unchanged.
			if (openCallback != null) {
				openCallback.onComplete();
			}
		}
	}

	// inner class

	/** 完成开门动画回调方法 */
	private interface OpenCallback {

		/**
		 * Runs when the open animation completes, or at once when there is none.
		 */
		void onComplete();
	}
}
