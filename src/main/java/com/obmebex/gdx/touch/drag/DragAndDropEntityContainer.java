/*
 * Wraps an entity so it can be picked up, dragged, and then either settled onto a target or sent
 * back to where it started. The container keeps two positions, a normal one and a drag one, and
 * its status decides which is live. syncEntity copies the live position and display properties
 * onto the wrapped entity before each update and draw. Control runs from handleTouch (IDLE to
 * DRAGGING) through onDrag and onDragEnd, then either settle with markMatched or revert with
 * finishRevert, and each step raises a named world event. Hit tests, bounds and touch setup go
 * straight to the wrapped entity.
 */
package com.obmebex.gdx.touch.drag;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.FrameAnimationEntity;
import com.obmebex.gdx.animation.FrameSetAnimation;
import com.obmebex.gdx.animation.SpineAnimation;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.touch.OnTouchHandler;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.tween.accessor.Vector2Accessor;

@Deprecated
public abstract class DragAndDropEntityContainer<T extends Entity> extends Entity implements DragListener,
		TouchListener {

	/**
	 * A drag whose total movement is shorter than this counts as a click in onDragEnd; for
	 * example, a delta of (6, 8) is exactly 10 and is not a click.
	 */
	public static final float MAX_CLICK_DISTANCE = 10;

	/**
	 * Status decides which position is live: DRAGGING, REVERTING and SETTLING use the drag
	 * position, and IDLE and MATCHED use the normal one.
	 */
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_DRAGGING = 1;
	public static final int STATUS_SETTLING = 2;
	public static final int STATUS_REVERTING = 3;
	public static final int STATUS_MATCHED = 4;

	/**
	 * Added to the z-order when a drag starts so the held item draws above its neighbours, and
	 * taken off again in markMatched or finishRevert.
	 */
	public static final int Z_ORDER_DRAG_EXTRA = 1000;

	protected T mEntity;
	protected ContainerDragListener mOnDragAndDropListener;

	/**
	 * The look at rest and while dragged: a TextureRegion, a FrameSetAnimation or a
	 * SpineAnimation, applied in applyAttachment only when it suits the wrapped entity's type.
	 */
	protected Object mNormalAttachment;
	protected Object mDragAttachment;

	protected Vector2 mNormalPosition;
	protected Vector2 mDragPosition;
	protected Vector2 mDestinationPosition;
	protected Entity mDestinationEntity;
	protected String[] mEventArguments;

	/**
	 * Half the size difference between the swapped-in image and the container, set in
	 * applyAttachment and subtracted in onDrag so that a larger or smaller drag image stays
	 * centred on the same point.
	 */
	protected float regionChangeOffsetX;
	protected float regionChangeOffsetY;

	/**
	 * The normal attachment is taken from the entity's current look so a revert can restore it.
	 * The drag attachment stays empty until setDragAttachment is called, and while it is empty no
	 * swap happens.
	 */
	public DragAndDropEntityContainer(T entity) {
		mEntity = entity;
		mNormalAttachment = createAttachment(entity);
		mDragAttachment = null;

		// independent copies, not sharing the entity's position vector
		mNormalPosition = mEntity.getPosition().cpy();
		mDragPosition = mEntity.getPosition().cpy();

		// holder properties
		setName(entity.getName());
		setWidth(entity.getWidth());
		setHeight(entity.getHeight());
		setRotation(entity.getRotation());
		setScale(entity.getScale());
		setAlpha(entity.getAlpha());
		setOrigin(entity.getOrigin());
		setFlipX(entity.isFlipX());
		setColor(entity.getColor());
		setVisible(entity.isVisible());
		setFlipY(entity.isFlipY());
	}

	@Override
	public void onDrag(float touchX, float touchY, float orgX, float orgY, float deltaX, float deltaY) {
		// Only a DRAGGING container follows the finger. While SETTLING or REVERTING, the tween
		// moves the drag position, but the listener is still told of the move.
		if (getStatus() == STATUS_DRAGGING) {
			// orgX plus deltaX is where the drag put the item, and the region offset is taken off;
			// for example, org 200, delta 35 and offset 20 give 215.
			setDragX(orgX + deltaX - regionChangeOffsetX);
			setDragY(orgY + deltaY - regionChangeOffsetY);
		}

		if (mOnDragAndDropListener != null) {
			mOnDragAndDropListener.onDrag(this, touchX, touchY, orgX, orgY, deltaX, deltaY);
		}
	}

	@Override
	public void onDragEnd(float touchX, float touchY, float orgX, float orgY, float deltaX, float deltaY) {
		// 拖动距离非常小时，我们认为玩家是想点DragEntity
		float distance = Vector2.len(deltaX, deltaY);
		// A small movement fires onClick on every range-click handler of the wrapped entity
		// directly, skipping that handler's own range and hit checks. The listener's onDragEnd
		// runs afterwards either way.
		if (distance < MAX_CLICK_DISTANCE) {
			// 如果符合点击规则，那么监听对象内所有点击事件都执行一遍
			for (OnTouchHandler handler : getEntity().getTouchHandlers()) {
				if (handler instanceof ClickRangeTouchHandler) {
					((ClickRangeTouchHandler) handler).onClick(getEntity());
				}
			}
		}

		if (mOnDragAndDropListener != null) {
			mOnDragAndDropListener.onDragEnd(this, touchX, touchY, orgX, orgY, deltaX, deltaY);
		}
	}

	public void setOnDragAndDropListener(ContainerDragListener onDragAndDropListener) {
		mOnDragAndDropListener = onDragAndDropListener;
	}

	public ContainerDragListener getOnDragAndDropListener() {
		return mOnDragAndDropListener;
	}

	@Override
	public Vector2 getPosition() {
		// Every position getter and setter uses the same status test as syncEntity, so a status
		// change switches all of them together.
		return (getStatus() == STATUS_DRAGGING || getStatus() == STATUS_REVERTING || (getStatus() == STATUS_SETTLING)) ? mDragPosition : mNormalPosition;
	}

	@Override
	public float getX() {
		return (getStatus() == STATUS_DRAGGING || getStatus() == STATUS_REVERTING || (getStatus() == STATUS_SETTLING)) ? mDragPosition.x : mNormalPosition.x;
	}

	@Override
	public float getY() {
		return (getStatus() == STATUS_DRAGGING || getStatus() == STATUS_REVERTING || (getStatus() == STATUS_SETTLING)) ? mDragPosition.y : mNormalPosition.y;
	}

	@Override
	public void setX(float x) {
		if (getStatus() == STATUS_DRAGGING || getStatus() == STATUS_REVERTING || (getStatus() == STATUS_SETTLING)) {
			mDragPosition.x = x;
		} else {
			mNormalPosition.x = x;
		}
	}

	@Override
	public void setY(float y) {
		if (getStatus() == STATUS_DRAGGING || getStatus() == STATUS_REVERTING || (getStatus() == STATUS_SETTLING)) {
			mDragPosition.y = y;
		} else {
			mNormalPosition.y = y;
		}
	}

	public T getEntity() {
		return mEntity;
	}

	public void setNormalX(float x) {
		mNormalPosition.x = x;
	}

	public float getNormalX() {
		return mNormalPosition.x;
	}

	public float getNormalCenterX() {
		// Normal x plus half the container's width; for example, x 100 and width 60 give 130.
		return mNormalPosition.x + getWidth() / 2;
	}

	public void setNormalY(float y) {
		mNormalPosition.y = y;
	}

	public float getNormalY() {
		return mNormalPosition.y;
	}

	public float getNormalCenterY() {
		return mNormalPosition.y + getHeight() / 2;
	}

	public Vector2 getNormalPosition() {
		return mNormalPosition;
	}

	/**
	 * Copies the values into the existing vector, so the caller keeps its own Vector2 and the
	 * normal and drag positions do not become the same object.
	 */
	public void setNormalPosition(Vector2 normalPosition) {
		mNormalPosition.set(normalPosition);
	}

	public void setDragX(float x) {
		mDragPosition.x = x;
	}

	public float getDragX() {
		return mDragPosition.x;
	}

	public float getDragCenterX() {
		return mDragPosition.x + getWidth() / 2;
	}

	public void setDragY(float y) {
		mDragPosition.y = y;
	}

	public float getDragY() {
		return mDragPosition.y;
	}

	public float getDragCenterY() {
		return mDragPosition.y + getHeight() / 2;
	}

	public Vector2 getDragPosition() {
		return mDragPosition;
	}

	public void setDragPosition(Vector2 dragPosition) {
		mDragPosition.set(dragPosition);
	}

	@Override
	public void tick(float delta) {
		super.tick(delta);

		// The wrapped entity is ticked after the container's own tick, so its animation advances
		// along with the container.
		mEntity.tick(delta);
	}

	@Override
	public void update(float delta) {
		// Does not call the superclass update; it only pushes the container's state onto the
		// wrapped entity.
		syncEntity();
	}

	@Override
	public void draw(Batch batch) {
		// Synced again just before drawing, so any position or property change made since update
		// is drawn this frame.
		syncEntity();
		mEntity.draw(batch);
	}

	private void syncEntity() {
		if (getStatus() == STATUS_DRAGGING || getStatus() == STATUS_REVERTING || getStatus() == STATUS_SETTLING) {
			mEntity.setPositionXY(getDragX(), getDragY());
		} else {
			mEntity.setPositionXY(getNormalX(), getNormalY());
		}
		mEntity.setRotation(getRotation());
		mEntity.setScale(getScale());
		mEntity.setAlpha(getAlpha());
		mEntity.setOriginXY(getOrigin().x, getOrigin().y);
		// When the sizes differ, a sprite with adjustBound set passes its size to the container;
		// in every other case the container's size is forced onto the entity.
		if (getWidth() != mEntity.getWidth() || getHeight() != mEntity.getHeight()) {
			if (mEntity instanceof SpriteEntity && ((SpriteEntity) mEntity).isAdjustBound()) {
				setWidth(mEntity.getWidth());
				setHeight(mEntity.getHeight());
			} else {
				mEntity.setWidth(getWidth());
				mEntity.setHeight(getHeight());
			}
		}
	}

	@Override
	public boolean containsPoint(float x, float y) {
		// Hit testing and all the bounds below go to the wrapped entity, so touch and collision
		// shapes follow the drawn item.
		return mEntity.containsPoint(x, y);
	}

	@Override
	public boolean collidesWith(Entity other) {
		return mEntity.collidesWith(other);
	}

	@Override
	public void setTouchPadding(float padding) {
		mEntity.setTouchPadding(padding);
	}

	@Override
	public void setTouchBound(Shape2D touchBound) {
		mEntity.setTouchBound(touchBound);
	}

	@Override
	public Shape2D getTouchBound() {
		return mEntity.getTouchBound();
	}

	@Override
	public Shape2D getBoundary() {
		return mEntity.getBoundary();
	}

	@Override
	public Shape2D getCollisionBound() {
		return mEntity.getCollisionBound();
	}

	@Override
	public void setCollisionBound(Shape2D collisionBound) {
		mEntity.setCollisionBound(collisionBound);
	}

	@Override
	public void setCollisionPadding(float padding) {
		mEntity.setCollisionPadding(padding);
	}

	@Override
	public void handleTouch(int type, float x, float y) {
		// type 1: touch down
		if (type == GameWorld.TOUCH_DOWN) {
			// A press is taken only from IDLE; a press while dragging, settling, reverting or
			// matched is ignored.
			if (getStatus() == STATUS_IDLE) {
				getWorld().triggerEvent("touch_down", new String[0]);
				setStatus(STATUS_DRAGGING);
				setZOrder(getZOrder() + Z_ORDER_DRAG_EXTRA);
				// The drag starts at the resting spot, in a separate vector, so moving it leaves
				// the normal position untouched.
				mDragPosition = mNormalPosition.cpy();
				applyDragAttachment();
			}
		}
	}

	public void setNormalAttachment(Object attachment) {
		mNormalAttachment = attachment;
	}

	public void setDragAttachment(Object attachment) {
		mDragAttachment = attachment;
	}

	public Object getNormalAttachment() {
		return mNormalAttachment;
	}

	public Object getDragAttachment() {
		return mDragAttachment;
	}

	protected void applyNormalAttachment() {
		// Swaps only when both attachments exist, so a container without a drag attachment keeps
		// one look the whole time.
		if (mNormalAttachment != null && mDragAttachment != null) {
			applyAttachment(mNormalAttachment);
		}
	}

	protected void applyDragAttachment() {
		if (mNormalAttachment != null && mDragAttachment != null) {
			applyAttachment(mDragAttachment);
		}
	}

	public void applyAttachment(Object attachment) {
		// Syncing first puts the entity at the container's live position and size, so the swap
		// starts from current values.
		syncEntity();

		if (mEntity instanceof SpriteEntity && attachment instanceof TextureRegion) {
			// For example, a 140-wide region on a 100-wide container gives 70 - 50 = 20. The
			// region width is an int, so its half rounds down.
			regionChangeOffsetX = ((TextureRegion) attachment).getRegionWidth() / 2 - getWidth() / 2;
			regionChangeOffsetY = ((TextureRegion) attachment).getRegionHeight() / 2 - getHeight() / 2;
			SpriteEntity.applyRegion((SpriteEntity) mEntity, (TextureRegion) attachment, 1, 1);
			// The entity's position and size after the swap are copied back, so the next
			// syncEntity does not undo them.
			setPosition(mEntity.getPosition());
			setWidth(mEntity.getWidth());
			setHeight(mEntity.getHeight());
		} else if (mEntity instanceof FrameAnimationEntity && attachment instanceof FrameSetAnimation) {
			// offsets assume all frames of the animation share the same region size
			regionChangeOffsetX = ((FrameSetAnimation) attachment).getRegionWidth() / 2 - getWidth() / 2;
			regionChangeOffsetY = ((FrameSetAnimation) attachment).getRegionHeight() / 2 - getHeight() / 2;
			// The new animation takes the play mode, frame duration and looping of the one it
			// replaces, and is restarted before it is switched in.
			FrameSetAnimation frameAnimationDrawable = ((FrameAnimationEntity) mEntity).getAnimation();
			((FrameSetAnimation) attachment).setPlayMode(frameAnimationDrawable.getPlayMode());
			((FrameSetAnimation) attachment).setFrameDuration(frameAnimationDrawable.getFrameDuration());
			((FrameSetAnimation) attachment).setLooping(frameAnimationDrawable.isLooping());
			((FrameSetAnimation) attachment).restart();
			FrameAnimationEntity.switchAnimation((FrameAnimationEntity) mEntity, (FrameSetAnimation) attachment, 1, 1);
			setPosition(mEntity.getPosition());
			setWidth(mEntity.getWidth());
			setHeight(mEntity.getHeight());
		} else if (mEntity instanceof SpineAnimationEntity && attachment instanceof SpineAnimation) {
			((SpineAnimationEntity) mEntity).setAnimation((SpineAnimation) attachment);
		}
	}

	private Object createAttachment(T e) {
		if (e instanceof SpriteEntity) {
			// A new TextureRegion built from the sprite as it is now, so later region changes on
			// the sprite do not alter the saved normal look.
			return new TextureRegion(((SpriteEntity) e).getSprite());
		} else if (e instanceof FrameAnimationEntity) {
			return ((FrameAnimationEntity) e).getAnimation();
		} else if (e instanceof SpineAnimationEntity) {
			return ((SpineAnimationEntity) e).getAnimation();
		}
		// Other entity types get no normal attachment, which turns off all attachment swaps for
		// this container.
		return null;
	}

	public void settle(Vector2 position, float duration, final TweenCallback callback) {
		getWorld().triggerEvent("settle", getEventArguments());
		// SETTLING keeps the drag position live, and the tween below moves that position.
		setStatus(STATUS_SETTLING);
		// Tween type Vector2Accessor.POSITION_XY moves the drag position, which stays in use during SETTLING until
		// markMatched copies it to the normal position.
		Tween twn = Tween.to(getDragPosition(), Vector2Accessor.POSITION_XY, duration).target(position.x, position.y)
				.start(getWorld().getTweenManager());
		// The tween engine's default callback runs on completion. It marks the container matched
		// first and then calls the caller's callback.
		twn.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int i, BaseTween<?> baseTween) {
				markMatched();
				if (callback != null) {
					callback.onEvent(i, baseTween);
				}
			}
		});
	}

	public void settle(Vector2 position, float duration) {
		settle(position, duration, null);
	}

	public void settleImmediately(Vector2 position) {
		// A zero-length tween still goes through the world's tween manager, so markMatched runs
		// from the tween callback and not before this method returns.
		settle(position, 0, null);
	}

	public void markMatched() {
		getWorld().triggerEvent("match", getEventArguments());
		setStatus(STATUS_MATCHED);
		// The settled drag position becomes the new resting position, so later getters report the
		// item where it landed.
		setNormalPosition(getDragPosition());
		setZOrder(getZOrder() - Z_ORDER_DRAG_EXTRA);
	}

	public void revert(float duration, final TweenCallback callback) {
		getWorld().triggerEvent("revert", getEventArguments());
		// The status is left as it is, so a container that is still DRAGGING keeps reading the
		// drag position while the linear tween moves it back to the normal spot.
		Tween twn = Tween.to(mDragPosition, Vector2Accessor.POSITION_XY, duration).target(getNormalX(), getNormalY())
				.ease(Linear.INOUT).start(getWorld().getTweenManager());
		twn.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int i, BaseTween<?> baseTween) {
				finishRevert();
				if (callback != null) {
					callback.onEvent(i, baseTween);
				}
			}
		});
	}

	public void revert(float duration) {
		revert(duration, null);
	}

	public void finishRevert() {
		getWorld().triggerEvent("fail", getEventArguments());
		applyNormalAttachment();
		// Snapping the drag position onto the normal one means the next drag, or any later status
		// change, starts from the resting spot.
		mDragPosition.set(getNormalPosition());
		// A container that is IDLE or MATCHED keeps its status and z-order. From DRAGGING,
		// SETTLING or REVERTING it drops to IDLE, and the z-order is lowered only when it is at
		// least 1000, so it cannot go below its base value this way.
		if (getStatus() != STATUS_IDLE
				&& getStatus() != STATUS_MATCHED) {
			if (getZOrder() >= Z_ORDER_DRAG_EXTRA) {
				setZOrder(getZOrder() - Z_ORDER_DRAG_EXTRA);
			}
			setStatus(STATUS_IDLE);
		}
	}

	public void setEventArguments(String... eventArguments) {
		mEventArguments = eventArguments;
	}

	public String[] getEventArguments() {
		return mEventArguments;
	}

	public Vector2 getDestinationPosition() {
		return mDestinationPosition;
	}

	public void setDestinationPosition(Vector2 destinationPosition) {
		mDestinationPosition = destinationPosition;
	}

	public Entity getDestinationEntity() {
		return mDestinationEntity;
	}

	public void setDestinationEntity(Entity destinationEntity) {
		mDestinationEntity = destinationEntity;
	}

	/**
	 * Every container reports that it can be dropped; this class gives no other answer.
	 */
	public boolean isDroppable() {
		return true;
	}
}
