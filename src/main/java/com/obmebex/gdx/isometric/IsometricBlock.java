/*
 * Draws a three-faced isometric box from three entities. The left and right faces are sheared by
 * the tangent of the projection angle, and top is drawn without shear, each under its own
 * transform set on the batch. The face size taken at construction from left is the reference, so
 * setBlockWidth and setBlockHeight rescale the drawing by their ratio to it. Each overlay hook
 * runs right after its face, under the same transform, and update forwards to all three entities.
 */
package com.obmebex.gdx.isometric;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.entity.Entity;

public class IsometricBlock extends Entity {

	// left，right，top，必须依次摆放，且宽度相等
	protected Entity left;
	protected Entity right;
	protected Entity top;

	private float angle;

	private float blockHeight;
	private float blockWidth;
	private float angleTanValue;

	private float orgBlockHeight;
	private float orgBlockWidth;

	private Affine2 translationAffine;
	private Affine2 shearAffine;
	private Affine2 scaleAffine;

	private Matrix4 transformMatrix = new Matrix4();
	private Matrix4 orgTransformMatrix;

	private Rectangle mViewBound = new Rectangle();

	// top的绘制中心点偏移量
	private float angleOffset;

	/**
	 * @param left
	 *            左侧图形
	 * @param right
	 *            右侧图形
	 * @param top
	 *            顶部图形
	 * @param angle
	 *            等轴测投影轴角度（度），经典为30，俯视图为45
	 */
	public IsometricBlock(Entity left, Entity right, Entity top, float angle) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.angle = angle;

		orgBlockHeight = blockHeight = left.getHeight();
		orgBlockWidth = blockWidth = left.getWidth();
		angleTanValue = (float) Math.tan(angle * Math.PI / 180);

		// Shifts top vertically relative to the 30-degree layout: at 30 degrees it is 0, and at 45
		// degrees with width 64 it is (1 - 0.577) * 64 ≈ 27.1.
		angleOffset = (float) (angleTanValue - Math.tan(30 * Math.PI / 180)) * orgBlockWidth;

		top.setAlign(19);
		
		translationAffine = new Affine2();
		shearAffine = new Affine2();
		scaleAffine = new Affine2();
	}

	@Override
	public void draw(Batch spriteBatch) {
		// Copied so the caller's matrix can be restored after the face transforms replace it.
		orgTransformMatrix = spriteBatch.getTransformMatrix().cpy();

		float blockScaleX = blockWidth / orgBlockWidth;
		float blockScaleY = blockHeight / orgBlockHeight;
		left.setColor(getColor());
		right.setColor(getColor());
		top.setColor(getColor());

		shearAffine.setToShearing(0, angleTanValue);
		// Affine2.mul overwrites translationAffine, so each face rebuilds it here; the product
		// applies scale, then shear, then translation.
		translationAffine.setToTranslation(mPosition.x - blockWidth, mPosition.y - blockHeight);
		scaleAffine.setToScaling(blockScaleX, blockScaleY);

		spriteBatch.setTransformMatrix(transformMatrix.set(translationAffine.mul(shearAffine).mul(scaleAffine)));
		
		left.draw(spriteBatch);
		
		//绘制Overlay
		drawLeftOverlay(spriteBatch);

		shearAffine.setToShearing(0, -angleTanValue);
		// The right face starts raised by blockWidth * tan(angle), e.g. 64 * 0.577 ≈ 36.9 at 30
		// degrees, and shears downward from the height where the left face's rise ends.
		translationAffine.setToTranslation(mPosition.x, mPosition.y - blockHeight + blockWidth * angleTanValue);
		scaleAffine.setToScaling(blockScaleX, blockScaleY);

		spriteBatch.setTransformMatrix(transformMatrix.set(translationAffine.mul(shearAffine).mul(scaleAffine)));
		
		right.draw(spriteBatch);
		
		//绘制Overlay
		drawRightOverlay(spriteBatch);

		// 顶部图形按宽度比例等比缩放
		translationAffine.setToTranslation(mPosition.x - top.getWidth() / 2 * blockScaleX, mPosition.y - blockHeight - top.getHeight()
				* blockScaleX / 2 + angleOffset);
		// Top uses blockScaleX on both axes so it keeps its proportions when only the height
		// changes.
		scaleAffine.setToScaling(blockScaleX, blockScaleX);

		spriteBatch.setTransformMatrix(transformMatrix.set(translationAffine.mul(scaleAffine)));
		
		top.draw(spriteBatch);
		
		//绘制Overlay
		drawTopOverlay(spriteBatch);
		
		// 还原为调用前的transformMatrix
		spriteBatch.setTransformMatrix(orgTransformMatrix);
	}

	protected void drawLeftOverlay(Batch spriteBatch) {
	}

	protected void drawRightOverlay(Batch spriteBatch) {
	}

	protected void drawTopOverlay(Batch spriteBatch) {
	}

	@Override
	public void update(float deltaTime) {
		left.update(deltaTime);
		right.update(deltaTime);
		top.update(deltaTime);
	}

	@Override
	public Shape2D getViewBound() {
		float blockScaleX = blockWidth / orgBlockWidth;
		float blockScaleY = blockHeight / orgBlockHeight;
		// Example: at (100, 200) with scale 1, blockHeight 50 and a 64x37 top, the bound is x 68,
		// y 131.5, width 64, height 87.
		mViewBound.set(getX() - top.getWidth() * blockScaleX / 2, getY() - getBlockHeight() - top.getHeight() * blockScaleY / 2,
				top.getWidth() * blockScaleX, getBlockHeight() + top.getHeight() * blockScaleY);
		return mViewBound;
	}

	public float getOrgBlockHeight() {
		return orgBlockHeight;
	}

	public float getOrgBlockWidth() {
		return orgBlockWidth;
	}

	public float getBlockHeight() {
		return blockHeight;
	}
	
	public void setBlockHeight(float blockHeight) {
		this.blockHeight = blockHeight;
	}

	public float getBlockWidth() {
		return blockWidth;
	}

	public void setBlockWidth(float blockWidth) {
		this.blockWidth = blockWidth;
	}

	public float getAngle() {
		return angle;
	}

	public Entity getLeft() {
		return left;
	}

	public Entity getRight() {
		return right;
	}

	public Entity getTop() {
		return top;
	}
}
