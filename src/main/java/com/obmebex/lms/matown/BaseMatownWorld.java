/*
 * Base scene shared by the game's worlds. It keeps typed references to the game and asset, blocks
 * touch while entering and leaving, and offers switchToGame to load and start another game behind
 * a fading loading animation. enter builds that animation hidden on the top layer, so switchToGame
 * only shows it after the scene has entered.
 */
package com.obmebex.lms.matown;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.game.LoadListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.lib.gdx.core.rad.RadWorld;

/**
 * 父场景
 */
public abstract class BaseMatownWorld extends RadWorld {

	protected BaseMatownGame<?, ?> matownGame;

	protected BaseMatownAsset matownAsset;
	
	public SpineAnimationEntity loadingAnimation; 

	@Override
	public JadeGame getGame() {
		return getMatownGame();
	}

	@Override
	public JadeAsset getAsset() {
		return getMatownAsset();
	}

	// ============= 方法 =============

	/**
	 * 构建方法
	 */
	public BaseMatownWorld(JadeAsset jadeAsset) {
		super(jadeAsset, GdxConfig.designWidth, GdxConfig.designHeight);

		// Both casts require a BaseMatownAsset whose game is a BaseMatownGame; otherwise the
		// constructor throws ClassCastException.
		matownAsset = (BaseMatownAsset) jadeAsset;
		matownGame = (BaseMatownGame<?, ?>) jadeAsset.getGame();

	}

	@Override
	public void init() {
		// Controls are built before the base init runs.
		initControls();
		
		super.init();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void enter() {
		// Touch stays off from here until ready turns it back on.
		disableTouch();
		super.enter();
		
		// Same name as MatownSounds.CLICK_SOUND_1.
		playSound("click_1");
		
		//初始化loading条
		loadingAnimation = new SpineAnimationEntity(matownAsset.loadSkeleton(matownAsset.sharedDir+"/loading.skel"));
		// Entity.INVISIBLE here is the same value used to hide the bar once loading is done.
		loadingAnimation.setAnimation("effect", true);
		loadingAnimation.setVisibility(Entity.INVISIBLE);
		getTopLayer().add(loadingAnimation);
		addEntity(loadingAnimation);
	}

	@Override
	public void ready() {
		super.ready();
		enableTouch();
	}
	
	@Override
	public void leave() {
		disableTouch();
		super.leave();
	}

	// ============= 自定义方法 =============

	public BaseMatownGame<?, ?> getMatownGame() {
		return matownGame;
	}

	public BaseMatownAsset getMatownAsset() {
		return matownAsset;
	}
	
	public void switchToGame(final JadeGame game) {
		// Touch is not turned back on anywhere in this method.
		this.disableTouch();
		
		//loading条出来
		if (loadingAnimation != null) {
			loadingAnimation.setVisibility(Entity.VISIBLE);
			// Fades from transparent to opaque over 0.25 s while the animation plays.
			loadingAnimation.setAlpha(0);
			// EntityAccessor.ALPHA: 透明度渐变
			Tween.to(loadingAnimation, EntityAccessor.ALPHA, 0.25f).target(1f).start(getTweenManager());
			loadingAnimation.play();
		}
			
		GameEngine.getInstance().loadGame(game, new LoadListener() {

			@Override
			public void onComplete() {
				// Fades out for 0.25 s and starts the game only from the tween's end callback, so
				// the bar is hidden before the switch; without an animation the game starts at
				// once.
				if (loadingAnimation != null) {
					Tween.to(loadingAnimation, EntityAccessor.ALPHA, 0.25f).target(0f).setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							loadingAnimation.setVisibility(Entity.INVISIBLE);
							GameEngine.getInstance().startGame(game);
						}
					}).start(getTweenManager());
				} else {
					GameEngine.getInstance().startGame(game);
				}
			}

			@Override
			public void onProgress(int totalAssets, int loadedAssets) {
				
			}
		});
	}
}
