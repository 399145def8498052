/*
 * Builds and runs a quiz dialog. The expression string is turned into a row of sprites, and each
 * 'x' becomes an InputEntity paired with a QuizDropBox that is registered with the world's
 * drop-box manager. Filling or emptying a box adjusts currentInputSize. When every box is filled,
 * evaluateExpression computes the left side strictly left to right, reading bubble numbers for the
 * blanks, and compares it with the number after '='. A correct answer plays a sound, fades the
 * bubbles out and fires the callback. A wrong answer, after a 0.5 delay, either sends the bubbles
 * back to the bag or resets them. show and hide switch visibility and activate or deactivate this
 * quiz's drop boxes.
 */
package com.obmebex.lms.matown.game.base.quiz;

import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.v.c.tween.AlphaEffect;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;
import com.obmebex.lms.matown.game.base.bubble.BubbleEntity;

import java.util.ArrayList;
import java.util.List;

public class QuizEntity extends FrameLayout {

	private final static String TAG = "QuizEntity";

	private int quizId;

	//题目内容
	private String quiz;
	private QuizCallback quizCallback;

	//dialog container entity
	private SpriteEntity dialogEntity;
	/**
	 * quizDropBoxes[i] wraps inputEntities.get(i); both follow the order of the 'x' characters in
	 * the quiz text.
	 */
	private List<InputEntity> inputEntities;
	private QuizDropBox[] quizDropBoxes;

	/**
	 * totalInputSize is the number of 'x' blanks, and currentInputSize is the number of boxes now
	 * filled. The count is reset to 0 by hide and by the delayed step after a wrong answer.
	 */
	private int totalInputSize;
	private int currentInputSize;

	private boolean isShowing;

	protected GameBaseGame game;
	protected GameBaseWorld world;
	protected GameBaseAsset asset;

	/**
	 * True only when every box's bubble reports idle state 2; it decides whether a wrong answer
	 * sends the bubbles to the bag or resets them.
	 */
	private boolean mBothFromHud;

	public interface QuizCallback {
		void onSolved();
	}

	public QuizEntity(int quizId, String quizDialogType, String quiz, QuizCallback quizCallback) {
		game = GameManager.getInstance().getCurrentGame();
		world = (GameBaseWorld) game.getWorld();
		asset = (GameBaseAsset) game.getAsset();

		//设置成员变量
		this.quizId = quizId;
		this.quiz = quiz;
		this.quizCallback = quizCallback;

		// The list must exist before createQuizLayout adds an InputEntity to it for each 'x'.
		inputEntities = new ArrayList<InputEntity>();

		//初始化dialog frame 框
		String dialog = "dialog_" + quizDialogType;
		dialogEntity = new SpriteEntity(asset.getTextureRegion(dialog));
		addChild(dialogEntity);

		//设置frame内容
		HorizontalLayout quizEntity = createQuizLayout(quiz);

		// "right" gets a left margin of 60, "top_right" gets 45 on the left and 25 on top, and any
		// other type, such as "left", gets only a top margin of 5.
		if ( quizDialogType.equals("right") ) {
			quizEntity.setMarginLeft(60f);
		}

		if ( quizDialogType.equals("top_right") ) {
			quizEntity.setMarginLeft(45f);
			quizEntity.setMarginTop(25f);
		} else {
			quizEntity.setMarginTop(5f);
		}

		addChild(quizEntity);

		//建立拖拽盒子
		quizDropBoxes = new QuizDropBox[inputEntities.size()];
		// The drop boxes are built after the layout, because only then does inputEntities hold
		// every blank.
		for (int i = 0; i < inputEntities.size(); i ++) {
			quizDropBoxes[i] = new QuizDropBox(quizId, inputEntities.get(i));
			world.dropBoxManager.addDropBox(quizDropBoxes[i]);
		}

		//初始化若干变量
		totalInputSize = inputEntities.size();
		setZOrder(600);
		// Entity.INVISIBLE is used by hide() and Entity.VISIBLE by show().
		setVisibility(Entity.INVISIBLE);
		isShowing = false;
	}

	/**
	 * Each character becomes one element, so a number like "12" is drawn as the two sprites
	 * "black_1" and "black_2"; any character not matched below falls to the digit branch.
	 */
	private HorizontalLayout createQuizLayout(String quiz) {
		HorizontalLayout entityWrapper = new HorizontalLayout();
		InputEntity inputEntity;
		Entity entity;
		for (int i = 0; i < quiz.length(); i ++) {
			entity = null;
			switch ( quiz.charAt(i) ) {
				case 'x':
					inputEntity = new InputEntity(asset.getTextureRegion("dialog_frame"), new InputEntity.InputCallback() {
						@Override
						public void onFilled() {
							// The count changes before checkAnswer runs, so the check sees the box
							// that was just filled or emptied.
							currentInputSize ++;

							//计算框框里面的值是否正确
							checkAnswer();
						}

						@Override
						public void onEmptied() {
							currentInputSize --;

							//计算框框里面的值是否正确
							checkAnswer();
						}
					});
					inputEntities.add(inputEntity);
					entity = inputEntity;
					break;

				case '+':
					entity = new SpriteEntity(asset.loadTextureRegion(asset.getOperatorImagePath("add")));
					break;

				case '-':
					entity = new SpriteEntity(asset.loadTextureRegion(asset.getOperatorImagePath("sub")));
					break;

				case '*':
					entity = new SpriteEntity(asset.loadTextureRegion(asset.getOperatorImagePath("mul")));
					break;

				case '/':
					entity = new SpriteEntity(asset.loadTextureRegion(asset.getOperatorImagePath("div")));
					break;

				case '=':
					entity = new SpriteEntity(asset.loadTextureRegion(asset.getOperatorImagePath("equation")));
					break;

				default: {
					//数字
					entity = new HorizontalLayout();
					String currentNum = String.valueOf(quiz.charAt(i));
					SpriteEntity numberEntity = new SpriteEntity(asset.getTextureRegion("black_" + currentNum));

					((HorizontalLayout) entity).addChild(numberEntity);
				}
			}

			entity.setMarginLeft(5f);
			entity.setMarginRight(5f);
			entity.setGravity(17);
			entityWrapper.addChild(entity);
		}

		entityWrapper.setGravity(17);
		entityWrapper.setMarginRight(30f);
		return entityWrapper;
	}

	/**
	 * 显示问题框
	 */
	public void show() {
		//设置可见
		setVisibility(Entity.VISIBLE);
		isShowing = true;

		// The drop boxes are re-synced on every show, so they follow any move made by
		// repositionQuizEntity.
		world.dropBoxManager.activateQuiz(quizId);

		//更新拖拽盒子的位置
		for (int i = 0; i < inputEntities.size(); i ++) {
			quizDropBoxes[i].updateFromInputEntity();
		}
	}

	/**
	 * 隐藏问题框
	 */
	public void hide() {
		//设置不可见
		setVisibility(Entity.INVISIBLE);
		isShowing = false;

		//隐藏的时候退掉所set进来的气泡
		if ( currentInputSize != 0 ) {
			for (InputEntity inputEntity : inputEntities) {
				if ( inputEntity.isFilled() ) {
					inputEntity.getBubbleEntity().resetBubble();
				}
			}
			currentInputSize = 0;
		}

		world.dropBoxManager.deactivateQuiz(quizId);
	}

	/**
	 * 检查题目是否回答正确
	 */
	private void checkAnswer() {
		// The answer is evaluated only once all boxes are filled. For example, with 2 blanks and 1
		// filled, the code only updates the hint.
		if ( currentInputSize == totalInputSize ) {
			//如果结果正确
			if ( evaluateExpression() ) {
				world.playSound("correct");

				playSolvedAnimation();

				//回调
				quizCallback.onSolved();
			} else {
				world.playSound("incorrect");

				// The flag starts true and is cleared as soon as any bubble's idle state is not 2.
				mBothFromHud = true;

				for (InputEntity inputEntity : inputEntities) {
					if ( inputEntity.getBubbleEntity().getIdleState() != 2 ) {
						mBothFromHud = false;
					}
				}

				world.runDelayed(new Runnable() {
					@Override
					public void run() {

						//若所有气泡均来自 hud
						if ( mBothFromHud ) {
							List<BubbleEntity> bubbleEntities = new ArrayList<BubbleEntity>();
							for (InputEntity inputEntity : inputEntities) {
								bubbleEntities.add(inputEntity.getBubbleEntity());
							}
							world.bag.addBubbles(bubbleEntities);
						} else {
							for (InputEntity inputEntity : inputEntities) {
								if ( inputEntity.isFilled() ) {
									inputEntity.getBubbleEntity().resetBubble();
								}
							}
						}

						//清空计数器
						currentInputSize = 0;
					}

				}, 0.5f);
			}
		} else {
			world.updateHint();
		}
	}

	private void playSolvedAnimation() {
		// The bubbles are grouped in a set so that one 0.5 fade reaches alpha 0 on all of them
		// before each is unregistered, removed from the world and detached from its box.
		EntitySet entitySet = new EntitySet(this);
		for (InputEntity inputEntity : inputEntities) {
			entitySet.addEntity(inputEntity.getBubbleEntity());
		}
		entitySet.updateBounds();

		AlphaEffect alphaEffect = new AlphaEffect(entitySet).setEndAlpha(0f).setDuration(0.5f).setCallback(new EffectCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				for (InputEntity inputEntity : inputEntities) {
					world.unregisterBubble(inputEntity.getBubbleEntity());
					world.removeEntity((Entity) inputEntity.getBubbleEntity());
					inputEntity.setBubbleEntity(null);
					isShowing = false;
				}
				world.updateHint();
			}
		});
		alphaEffect.start();
	}

	/**
	 * 检查运算结果
	 */
	private boolean evaluateExpression() {
		// The expression is evaluated without operator precedence. For example, "2+3*x=15" with
		// x=3 gives 2+3=5, then 5*3=15, which equals 15, so the result is true.
		String q = new String(quiz);

		int index = 0;
		List<Integer> operand = parseOperand(q, index);
		int result = operand.get(0);
		q = q.substring(operand.get(1));
		index = operand.get(2);

		while ( q.length() > 0 ) {
			switch ( q.charAt(0) ) {
				case '+':
					q = q.substring(1);
					operand = parseOperand(q, index);
					result += operand.get(0);
					q = q.substring(operand.get(1));
					index = operand.get(2);
					break;

				case '-':
					q = q.substring(1);
					operand = parseOperand(q, index);
					result -= operand.get(0);
					q = q.substring(operand.get(1));
					index = operand.get(2);
					break;

				case '*':
					q = q.substring(1);
					operand = parseOperand(q, index);
					result *= operand.get(0);
					q = q.substring(operand.get(1));
					index = operand.get(2);
					break;

				case '/':
					q = q.substring(1);
					operand = parseOperand(q, index);

					//如果除数为0,则不计算。
					if ( operand.get(0) == 0 )
						return false;

					// Division must be exact, so 7/2 makes the answer false rather than truncating
					// to 3.
					if ( result % operand.get(0) != 0 )
						return false;

					result /= operand.get(0);
					q = q.substring(operand.get(1));
					index = operand.get(2);
					break;

				case '=':
					//验证计算结果
					q = q.substring(1);
					operand = parseOperand(q, index);
					return result == operand.get(0);

				default:
					break;
			}
		}

		if ( GameConfig.DEBUG ) {
			Gdx.app.log(TAG, "we arrive somewhere impossible .");
		}
		// Reached only when the text runs out without an '='.
		return false;
	}

	/**
	 * 分析 运算符左右的运算子
	 *
	 * @param quiz  题目字符串
	 * @param index 当前输入框的序号
	 */
	private List<Integer> parseOperand(String quiz, int index) {
		// Returns [value, characters consumed, next blank index]. The blank index counts the 'x'
		// characters read so far, so the k-th 'x' takes its number from inputEntities.get(k).
		List<Integer> operand = new ArrayList<Integer>();
		int numValue = 0;
		int symbolIndex = 0;

		boolean hasFound = false;
		for (int i = 0; i < quiz.length(); i ++) {
			switch ( quiz.charAt(i) ) {
				case '+':
				case '-':
				case '*':
				case '/':
				case '=':
					// For example, "12+x=15" parses as 12 with 2 consumed, so the caller's
					// substring leaves "+x=15".
					numValue = Integer.parseInt(quiz.substring(0, i));
					symbolIndex = i;
					hasFound = true;
					break;

				case 'x':
					InputEntity inputEntity = inputEntities.get(index);
					BubbleEntity bubbleEntity = inputEntity.getBubbleEntity();
					numValue = bubbleEntity.getNumber();
					// A blank consumes the one 'x' character and advances the index to the next
					// input box.
					symbolIndex = 1;
					index ++;
					hasFound = true;
					break;

				default:
					break;
			}

			if ( hasFound )
				break;
		}

		// With no operator left, the whole remainder is the operand. For example, "15" gives 15
		// with 2 consumed, emptying the string.
		if ( ! hasFound ) {
			numValue = Integer.parseInt(quiz);
			symbolIndex = quiz.length();
		}

		operand.add(numValue);
		operand.add(symbolIndex);
		operand.add(index);

		return operand;
	}

	/**
	 * QuizContainer.repositionQuizEntity uses the dialog's width and height to place the dialog
	 * and keep it on screen.
	 */
	public float getDialogWidth() {
		return dialogEntity.getWidth();
	}

	public float getDialogHeight() {
		return dialogEntity.getHeight();
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public List<InputEntity> getInputEntities() {
		return inputEntities;
	}

	/**
	 * The container's click handler reads this before hiding the dialog, to choose the bag-closing
	 * delay.
	 */
	public int getCurrentInputSize() {
		return currentInputSize;
	}
}
