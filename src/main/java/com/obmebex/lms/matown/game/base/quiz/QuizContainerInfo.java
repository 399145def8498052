/*
 * Holds the data of one quiz holder, such as a chest: its quiz id, the expression text, the
 * expected solution, the numbers it uses, the dialog and indicator asset names, the contained
 * item, the unlock sound, and whether it has been opened. Every field has a plain getter and
 * setter, so the object can be built with the full constructor or filled in field by field.
 * QuizContainer sets opened to true when the quiz is solved.
 */
package com.obmebex.lms.matown.game.base.quiz;

import com.obmebex.gdx.record.Recordable;

import java.util.List;

/**
 * 小游戏中 诸如宝箱、水晶球 等设置问题的单位信息
 */
public class QuizContainerInfo implements Recordable {

	//题目id
	private int quizId;

	//宝箱对应的题目：如 3+4
	private String quizContent;

	//宝箱对应题目的解法：如7
	private List<Integer> quizSolution;

	//宝箱题目中出现的数字
	private List<Integer> containedNumbers;

	//问题框资产名字，区分相对于宝箱的不同位置
	//如：右边：right、左边：left、右上角：top_right
	private String dialogType;

	//指引的资产名称
	private String indicatorType;

	//宝箱内部所含物品名字
	private String itemName;

	//宝箱解锁时的音效
	private String unlockSoundName;

	//标识宝箱是否被打开
	private boolean opened;

	/**
	 * Leaves every field at its Java default: id 0, null strings and lists, and opened false.
	 */
	public QuizContainerInfo() {
	}

	/**
	 * The lists are stored as the references passed in, so later changes by the caller show
	 * through; isOpen becomes the opened flag.
	 */
	public QuizContainerInfo(int quizId, String quizContent, List<Integer> quizSolution, List<Integer> containedNumbers, String dialogType, String indicatorType, String itemName, String unlockSoundName, boolean isOpen) {
		this.quizId = quizId;
		this.quizContent = quizContent;
		this.quizSolution = quizSolution;
		this.containedNumbers = containedNumbers;
		this.dialogType = dialogType;
		this.indicatorType = indicatorType;
		this.itemName = itemName;
		this.unlockSoundName = unlockSoundName;
		this.opened = isOpen;
	}

	public int getQuizId() {
		return quizId;
	}

	/**
	 * QuizEntity copies the id when it is built, so changing the id afterwards does not update an
	 * existing dialog or its drop boxes.
	 */
	public void setQuizId(int id) {
		this.quizId = id;
	}

	/**
	 * QuizEntity parses this text one character at a time: digits, the operators + - * / =, and
	 * 'x' for each blank box, for example "3+x=7".
	 */
	public String getQuizContent() {
		return quizContent;
	}

	public List<Integer> getQuizSolution() {
		return quizSolution;
	}

	public void setQuizSolution(List<Integer> quizSolution) {
		this.quizSolution = quizSolution;
	}

	public void setQuizContent(String quizContent) {
		this.quizContent = quizContent;
	}

	public List<Integer> getContainedNumbers() {
		return containedNumbers;
	}

	public void setContainedNumbers(List<Integer> containedNumbers) {
		this.containedNumbers = containedNumbers;
	}

	/**
	 * Besides choosing the side in repositionQuizEntity, the value names the dialog texture
	 * "dialog_" + type and picks the content margins in QuizEntity.
	 */
	public String getDialogType() {
		return dialogType;
	}

	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * False until the quiz is solved; after that, clicks on the container no longer show the quiz.
	 */
	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean open) {
		this.opened = open;
	}

	public String getIndicatorType() {
		return indicatorType;
	}

	public void setIndicatorType(String indicatorType) {
		this.indicatorType = indicatorType;
	}

	public String getUnlockSoundName() {
		return unlockSoundName;
	}

	public void setUnlockSoundName(String unlockSoundName) {
		this.unlockSoundName = unlockSoundName;
	}

}
