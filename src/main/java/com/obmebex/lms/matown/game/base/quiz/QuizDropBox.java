/*
 * A drop target bound to one input box of one quiz. updateFromInputEntity copies the box's
 * position, size, boundary and click range, and QuizEntity calls it each time the dialog is shown.
 * The quiz id lets the world's drop-box manager switch targets on and off one quiz at a time.
 */
package com.obmebex.lms.matown.game.base.quiz;

import com.obmebex.gdx.shape.ShapeCopier;
import com.obmebex.gdx.touch.drag.DropBox;

/**
 * 用于可拖动放置的 题目中的方框
 */
public class QuizDropBox extends DropBox {

	private String text;

	private int quizId;

	private InputEntity inputEntity;

	public QuizDropBox(int quizId, InputEntity inputEntity) {
		super(inputEntity);
		this.quizId = quizId;
		this.inputEntity = inputEntity;
	}

	/**
	 * 更新拖拽盒子的信息
	 */
	public void updateFromInputEntity() {
		setX(inputEntity.getX());
		setY(inputEntity.getY());

		setWidth(inputEntity.getWidth());
		setHeight(inputEntity.getHeight());

		// The boundary goes through ShapeCopier.copy, while the click range object is passed as it
		// is.
		setBoundary(ShapeCopier.copy(inputEntity.getBoundary()));
		setClickRange(inputEntity.getClickRange());
	}

	public int getQuizId() {
		return quizId;
	}

	public InputEntity getInputEntity() {
		return inputEntity;
	}
}
