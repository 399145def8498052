/*
 * Makes a room item a quiz container drawn by a LevelListEntity. Level 2 is shown once the item is
 * opened, and the third region doubles as a highlight sprite that fades in while showing and out
 * while closing. Opening either releases the item's bubbles from its position to the places the
 * world lays out, or, for a key container, releases a key. Clicking the key flies it toward the
 * treasure chest and ends in world.onWin(). An item already opened at construction shows level 2
 * and places any key directly.
 */
package com.obmebex.lms.matown.game.base.quiz;

import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityCopier;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.animation.effect.ParallelEffect;
import com.obmebex.gdx.v.c.tween.AlphaEffect;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.v.c.tween.ScaleEffect;
import com.obmebex.lms.matown.game.base.bubble.BubbleEntity;
import com.obmebex.lms.matown.game.base.bubble.BubbleInfo;

import java.util.List;

public class ItemEntity extends QuizContainer<LevelListEntity> {

	private boolean isKeyContainer;
	private SpriteEntity highlightEntity;

  public ItemEntity(QuizContainerInfo quizContainerInfo, LevelListEntity levelListEntity) {
  	this(quizContainerInfo, levelListEntity, false);
	}

	public ItemEntity(final QuizContainerInfo quizContainerInfo, final LevelListEntity levelListEntity, boolean isKeyContainer) {
		super(quizContainerInfo, levelListEntity);
		this.isKeyContainer = isKeyContainer;
		// The highlight is fully transparent and one z-order below the container, so it appears
		// behind the item only when onShowing fades it in.
		highlightEntity = new SpriteEntity(containerEntity.getRegions()[2]);
		EntityCopier.copyAttributes(containerEntity, highlightEntity);
		highlightEntity.setAlpha(0f);
		highlightEntity.setZOrder(containerEntity.getZOrder() - 1);
		world.addEntity(highlightEntity);
		bindTouchBound();

    if (quizContainerInfo.isOpened()) {
      containerEntity.setLevel(2);
  		if (isKeyContainer) {
  			SpriteEntity keyEntity = createKeyEntity();
  			List<BubbleInfo> bubbleInfos = world.layoutItemBubbles(this);
  			Vector2 keyPos = bubbleInfos.get(0).getPos();
  			keyEntity.setPosition(keyPos.x - keyEntity.getWidth() / 2, keyPos.y - keyEntity.getHeight() / 2);
  			keyEntity.setZOrder(500);
  			world.addEntity(keyEntity);

  			// The key moves toward a point 6 units higher, repeating Integer.MAX_VALUE times.
  			new PositionEffect(keyEntity).setTarget(keyEntity.getX(), keyEntity.getY() + 6)
          .setEasing(1000, 0).setRepeat(Integer.MAX_VALUE, 0).setDuration(1.0f).start();
  		}
    }
	}

	/** 绑定TouchBound， 有TouchBound配置参数使用参数配置*/
	private void bindTouchBound() {
		// A property named itemName + "_touchbound" is parsed as an integer padding and throws
		// NumberFormatException if it is not one. Without that property, a world entity of that
		// name lends its touch bound and is hidden. With neither, the container keeps its own
		// bound.
		String touchBoundName = mQuizContainerInfo.getItemName() + "_touchbound";
		String sTouchBoundScale = asset.getProperty(touchBoundName);
		if (sTouchBoundScale != null) {
			int padding = Integer.parseInt(sTouchBoundScale);
			containerEntity.setTouchBoundPadding(padding);
		} else {
			Entity touchBoundEntity = world.findEntity(touchBoundName);
			if (touchBoundEntity != null) {
				containerEntity.setTouchBound(touchBoundEntity.getTouchBound());
				touchBoundEntity.setVisibility(Entity.INVISIBLE);
			}
		}
	}

	@Override
	public Shape2D getTouchBound() {
		return containerEntity.getTouchBound();
	}

	@Override
  protected void onOpened() {
		if (mQuizContainerInfo.getUnlockSoundName() != null) {
			world.playSound(mQuizContainerInfo.getUnlockSoundName());
		}
		if (!isKeyContainer) {
      // Level 2 appears after a 0.2 second delay, while the bubbles start moving at once.
      world.runLater(new Runnable() {
        @Override
        public void run() {
          containerEntity.setLevel(2);
        }
      }, 0.2f);
			List<BubbleInfo> bubbleInfos = world.layoutItemBubbles(this);
			for (int i = 0; i < bubbleInfos.size(); i++) {
				final BubbleInfo bubbleInfo = bubbleInfos.get(i);
				final BubbleEntity bubbleEntity = new BubbleEntity(bubbleInfo);
				bubbleEntity.setScale(0f);
				world.addEntity(bubbleEntity);
				world.registerBubble(bubbleEntity);
				bubbleEntity.setPosition(getPosition());

				// Each bubble starts at scale 0 on the item and over 0.5 seconds grows to full
				// size while moving so its centre lands on the layout point. A 64-wide, 64-high
				// bubble aimed at (400, 300) targets (368, 268).
				new ParallelEffect()
            .add(new ScaleEffect(bubbleEntity).setEndScale(1.0f).setDuration(0.5f))
            .add(new PositionEffect(bubbleEntity)
              .setTarget(bubbleInfo.getPos().x - bubbleEntity.getWidth() / 2, bubbleInfo.getPos().y - bubbleEntity.getHeight() / 2).setDuration(0.5f))
            .setCallback(new EffectCallback() {
              @Override
              public void onEvent(int effect, BaseTween<?> tween) {
                // After the move, the bubble's start position and its info's position are reset to
                // where it actually ended, then its idle effect restarts.
                bubbleEntity.setStartPos(bubbleEntity.getPosition());
                bubbleEntity.getBubbleInfo().setPos(bubbleEntity.getCenterPosition());
                bubbleEntity.restartIdleEffect();
              }
            }).start();
			}
		} else {
      world.runLater(new Runnable() {
        @Override
        public void run() {
          containerEntity.setLevel(2);
        }
      }, 0.2f);
			List<BubbleInfo> bubbleInfos = world.layoutItemBubbles(this);
			// Only the first layout position is used for the key; an empty layout list makes
			// get(0) throw IndexOutOfBoundsException.
			Vector2 keyPos = bubbleInfos.get(0).getPos();
			final SpriteEntity keyEntity = createKeyEntity();
			keyEntity.setScale(0f);
			keyEntity.setPosition(getPosition());
			keyEntity.setZOrder(500);
			world.addEntity(keyEntity);
			// The key cannot be clicked while it flies out; touch returns once it has arrived and
			// started bobbing.
			keyEntity.setTouchEnabled(false);
			new ParallelEffect()
          .add(new ScaleEffect(keyEntity).setEndScale(1.0f).setDuration(0.5f))
          .add(new PositionEffect(keyEntity)
            .setTarget(keyPos.x - keyEntity.getWidth() / 2, keyPos.y - keyEntity.getHeight() / 2).setDuration(0.5f))
          .setCallback(new EffectCallback() {
            @Override
            public void onEvent(int effect, BaseTween<?> tween) {
              new PositionEffect(keyEntity).setTarget(keyEntity.getX(), keyEntity.getY() + 6)
                  .setEasing(1000, 0).setRepeat(Integer.MAX_VALUE, 0).setDuration(1.0f).start();
              keyEntity.setTouchEnabled(true);
            }
          }).start();
		}
	}

	private SpriteEntity createKeyEntity() {
		final SpriteEntity keyEntity = new SpriteEntity(asset.getTextureRegion(asset.baseGameDir + "/key.png"));
		keyEntity.addTouchListener(new ClickRangeTouchHandler() {
			@Override
			public void onClick(Entity entity) {
        // Touch is disabled on the first click, so the key is collected only once.
        keyEntity.setTouchEnabled(false);
        world.playEffectSound("bubble_1");
        // The key shrinks to nothing over 0.5 seconds while moving to (chest centre x + 50, chest
        // centre y - 60); onWin runs when that finishes.
        new ParallelEffect()
            .add(new ScaleEffect(keyEntity).setEndScale(0.0f).setDuration(0.5f))
            .add(new PositionEffect(keyEntity).setTarget(world.treasureChest.getCenterX() + 50, world.treasureChest.getCenterY() - 60).setDuration(0.5f))
            .setCallback(new EffectCallback() {
              @Override
              public void onEvent(int effect, BaseTween<?> tween) {
                world.onWin();
              }
            }).start();
			}
		});
		return keyEntity;
	}

	@Override
  protected void onShowing() {
    // Fades the highlight in over 0.5 seconds; onClosing fades it out faster, in 0.2 seconds.
    new AlphaEffect(highlightEntity).setEndAlpha(1.0f).setDuration(0.5f).start();
	}

	@Override
  protected void onClosing() {
    new AlphaEffect(highlightEntity).setEndAlpha(0.0f).setDuration(0.2f).start();
	}
}
