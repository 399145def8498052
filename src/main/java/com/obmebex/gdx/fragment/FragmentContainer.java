/*
 * Embeds another JadeGame inside this entity group. setFragmentGame stores the game and its world,
 * and every later method checks that world for null before using it. update advances the embedded
 * world with the host's delta. updateScreenBounds places the embedded viewport at the container's
 * projected screen position. draw renders the embedded world through a scissor cut to the
 * container's area, and findEntities maps a hit point from host coordinates through the screen
 * into the embedded world. draw expects a begun batch and leaves it begun on return.
 */
package com.obmebex.gdx.fragment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * 在裁剪区域内渲染另一个游戏的容器
 */
public class FragmentContainer extends EntityGroup {
	
	/**
	 * In CLIP mode the embedded viewport keeps the full screen size, and only the scissor in draw
	 * limits what shows.
	 */
	public final static int CLIP = 0;
	
	/**
	 * In STRETCH mode the embedded viewport is resized to the container's size on screen.
	 */
	public final static int STRETCH = 1;
	
	private JadeGame mFragmentGame;
	
	private JadeWorld mFragmentWorld;
	
	private int mScaleType = CLIP;
	
	private Rectangle mAreaBound = new Rectangle();
	
	private Rectangle mScissorBounds = new Rectangle();
	
	/**
	 * 设置加载游戏
	 * 
	 * @param fragmentGame
	 *            要嵌入的游戏
	 */
	public void setFragmentGame(JadeGame fragmentGame) {
		// A game already held is disposed before it is replaced.
		if (mFragmentGame != null) {
			mFragmentGame.dispose();
		}

		mFragmentGame = fragmentGame;
		// A null argument throws a NullPointerException here, because getWorld is called on it.
		mFragmentWorld = fragmentGame.getWorld();

		// 强制更新范围
		mBoundsChanged = true;
	}
	
	@Override
	public void resolveSize() {
		// -2 表示尺寸由内容决定
		if (getLayoutWidth() == -2) {
			// With no embedded world the content-sized dimension becomes zero.
			if (mFragmentWorld != null) {
				setWidth(mFragmentWorld.getWidth());
			}
			else {
				setWidth(0);
			}
		}
		else {
			super.setWidth(getLayoutWidth());
		}

		if (getLayoutHeight() == -2) {
			if (mFragmentWorld != null) {
				setHeight(mFragmentWorld.getHeight());
			}
			else {
				setHeight(0);
			}
		}
		else {
			super.setHeight(getLayoutHeight());
		}
	}
	
	@Override
	public void updateScreenBounds() {
		if (mFragmentWorld != null) {
			// project turns the container's world position into screen pixels in place, so cpy
			// keeps the entity's own position vector unchanged.
			Vector2 screenPos = mWorld.getViewport().project(getPosition().cpy());
			if (mScaleType == STRETCH) {
				// Converts world units to pixels with the host's scale, e.g. 200 units in a
				// 400-unit world shown over 800 pixels gives 400 pixels.
				int screenWidth = (int) (getWidth() * mWorld.getViewport().getScreenWidth() / mWorld.getViewport().getWorldWidth());
				int screenHeight = (int) (getHeight() * mWorld.getViewport().getScreenHeight() / mWorld.getViewport().getWorldHeight());
				// The origin is lowered by the height, so the projected position acts as the top
				// edge of the embedded area.
				mFragmentWorld.getViewport().setScreenBounds((int) screenPos.x, (int) screenPos.y - screenHeight, screenWidth, screenHeight);
			} else if (mScaleType == CLIP) {
				// The size stays at full screen, hung below the projected position, so the
				// embedded world is drawn unscaled and trimmed later by the scissor.
				mFragmentWorld.getViewport().setScreenBounds((int) screenPos.x, (int) (screenPos.y - Gdx.graphics.getHeight()), Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			}
		}
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if (mFragmentWorld != null) {
			mFragmentWorld.update(delta);
		}
	}
	
	@Override
	public void draw(Batch batch) {
		super.draw(batch);

		if (mFragmentWorld != null) {
			// 切换到嵌入游戏的视窗
			batch.end();
			mFragmentWorld.getViewport().apply();
			batch.setProjectionMatrix(mFragmentWorld.getViewport().getCamera().combined);
			
			mAreaBound.set(mPosition.x, mPosition.y, getWidth(), getHeight());
			// The container's area, under the batch transform, is turned into screen-space scissor
			// bounds.
			getWorld().getViewport().calculateScissors(batch.getTransformMatrix(), mAreaBound, mScissorBounds);
			
			// 推入蒙版
			batch.begin();
			// pushScissors returns false for an empty area, so nothing is drawn and nothing has to
			// be popped.
			if (ScissorStack.pushScissors(mScissorBounds)) {
				mFragmentWorld.draw(batch);
				batch.flush(); // 弹出蒙版前先提交缓存
				ScissorStack.popScissors();
			}
			batch.end();

			// 还原窗口
			mWorld.getViewport().apply();
			batch.setProjectionMatrix(mWorld.getViewport().getCamera().combined);
			// Restarting the batch restores the state the caller's draw loop expects.
			batch.begin();
		}
	}
	
	@Override
	public List<Entity> findEntities(float x, float y) {
		List<Entity> entities;
		if (mFragmentWorld != null) {
			// 坐标系转移
			Vector2 screenRelativePos = mWorld.getViewport().project(new Vector2(x, y));
			// Flips y, because project gives a y-up screen position while unproject expects y-down
			// input coordinates.
			screenRelativePos.y = Gdx.graphics.getHeight() - 1 - screenRelativePos.y;
			Vector2 fragmentRelativePos = mFragmentWorld.getViewport().unproject(screenRelativePos.cpy());

			entities = mFragmentWorld.findEntities(fragmentRelativePos.x, fragmentRelativePos.y);
		} else {
			// Without an embedded world the hit test returns a new empty list.
			entities = new ArrayList<Entity>();
		}

		return entities;
	}
	
	public void translateCamera(float x, float y) {
		if (mFragmentWorld != null) {
			// Moves only the embedded camera; draw's apply call updates the camera, so the shift
			// shows in the next draw.
			mFragmentWorld.getViewport().getCamera().translate(x, y, 0);
		}		
	}
}
