/*
 * An invisible drop target whose canDrop says whether an entity has landed on it. It tests shape
 * overlap when a boundary is set, and otherwise tests centre distance against a drop range.
 */
package com.obmebex.gdx.touch.drag;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.shape.ShapeCopier;
import com.obmebex.gdx.shape.ShapeOverlap;

/**
 * 拖放区域
 *
 */
public class DropBox extends Entity {

	private Shape2D mBoundary;
	private float mDropRange;

	public DropBox(Entity source) {
		super(source);

		mBoundary = ShapeCopier.copy(source.getCollisionBound());
		setTouchBound(source.getTouchBound());
	}

	/**
	 * The range-only constructors leave the boundary null, so canDrop uses centre distance unless
	 * setBoundary is called later.
	 */
	public DropBox(Entity source, float dropRange) {
		super(source);

		mDropRange = dropRange;
	}

	public DropBox(final Rectangle rect) {
		super(rect.x, rect.y, rect.width, rect.height);
		mBoundary = new Rectangle(rect);
	}

	public DropBox(final Rectangle rect, float dropRange) {
		super(rect.x, rect.y, rect.width, rect.height);
		mDropRange = dropRange;
	}

	/**
	 * 实体是否能放置到方形中
	 *
	 * @param entity 需要检查的实体
	 * @return 是否能放置到方块中
	 */
	public boolean canDrop(Entity entity) {
		if (mBoundary != null) {
			return overlaps(entity.getCollisionBound());
		}
		// With no boundary and a range of zero or less, nothing can be dropped.
		if (mDropRange > 0) {
			return isWithinDropRange(entity.getCenterPosition());
		}

		return false;
	}

	/**
	 * 携带的物体是否与方块形状重叠
	 *
	 * @param entityBoundary
	 * @return 是否重叠
	 */
	public boolean overlaps(Shape2D entityBoundary) {
		return ShapeOverlap.overlaps(mBoundary, entityBoundary);
	}

	/**
	 * 物体中心位置是否在一定范围内
	 *
	 * @param entityCenterPosition
	 * @return 重叠
	 */
	public boolean isWithinDropRange(Vector2 entityCenterPosition) {
		// The test is strictly less-than: with a range of 50, centres 30 and 40 apart on the two
		// axes are exactly 50 apart and do not count.
		return getCenterPosition().cpy().sub(entityCenterPosition).len() < mDropRange;
	}

	@Override
	public void draw(Batch batch) {
		// ignored
	}

	@Override
	public void update(float delta) {
		// ignored
	}

	public void setBoundary(Shape2D b) {
		mBoundary = b;
	}
}
