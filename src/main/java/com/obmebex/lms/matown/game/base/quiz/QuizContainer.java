/*
 * Wraps an existing world entity in a clickable frame that opens and closes a quiz dialog beside
 * it. The constructor copies the entity's position and z-order onto this container, moves the
 * entity from the world into the container, and builds a QuizEntity that is added to the world on
 * its own. Each click either hides a showing dialog or, if the quiz is not yet solved, shows it.
 * Solving marks the shared QuizContainerInfo as opened, so once the dialog has stopped showing,
 * further clicks do nothing. Subclasses supply the visual reactions through onShowing, onClosing
 * and onOpened.
 */
package com.obmebex.lms.matown.game.base.quiz;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityCopier;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

/**
 * 展示题目 的容器
 */
public abstract class QuizContainer<T extends Entity> extends FrameLayout {

	/**
	 * Resolved from the current game when the container is built, so a container must be created
	 * while that game is current.
	 */
	protected GameBaseGame game;
	protected GameBaseWorld world;
	protected GameBaseAsset asset;

	/**
	 * Shared with the solve callback, which flips its opened flag; the click handler and
	 * dismissQuiz read that flag to decide what to do.
	 */
	protected QuizContainerInfo mQuizContainerInfo;

	protected T containerEntity;
	/**
	 * The dialog is held by the world rather than added as a child, so repositionQuizEntity places
	 * it separately from this container.
	 */
	protected QuizEntity quizEntity;

	public QuizContainer(final QuizContainerInfo quizContainerInfo, T entity) {
		this.game = GameManager.getInstance().getCurrentGame();
		this.world = (GameBaseWorld) game.getWorld();
		this.asset = (GameBaseAsset) game.getAsset();

		mQuizContainerInfo = quizContainerInfo;

		// 属性拷贝
		EntityCopier.copyAttributes(entity, this, EntityCopier.ATTR_POSITION, EntityCopier.ATTR_Z_ORDER);

		// 从 world 移入容器
		world.removeEntity(entity);
		// Removing the entity from the world first keeps it from being held by both the world and
		// this container.
		addChild(entity);

		containerEntity = entity;

		// 初始化题目内容
		quizEntity = new QuizEntity(quizContainerInfo.getQuizId(), quizContainerInfo.getDialogType(), quizContainerInfo.getQuizContent(), new QuizEntity
				.QuizCallback() {
			@Override
			public void onSolved() {
				// Opened is set before the hooks run, so onClosing and onOpened already see the
				// solved state; deactivating the quiz then stops its drop boxes from accepting
				// bubbles.
				quizContainerInfo.setOpened(true);
				onClosing();
				onOpened();
				world.dropBoxManager.deactivateQuiz(quizContainerInfo.getQuizId());
			}
		});
		world.addEntity((Entity) quizEntity);

		setClickListener((ClickListener) new ClickRangeTouchHandler() {
			@Override
			public void onClick(Entity entity) {

				// 题目正在显示
				if ( quizEntity.isShowing() ) {

					// 题目已显示时，点击关闭题目
					int currentInputNumber = quizEntity.getCurrentInputSize();

					// The filled count was read before hide(), because hide() resets it to 0.
					onClosing();
					quizEntity.hide();
					// 把题目下面的遮罩关掉
					if ( world.bag.getState() == 1 ) {
						world.clearHints();

						// If no box was filled the bag closes at once; with one or more filled
						// boxes it waits 0.5 before closing.
						float tickCount = currentInputNumber == 0 ? 0 : 0.5f;
						world.runDelayed(new Runnable() {
							@Override
							public void run() {
								world.bag.close();
							}
						}, tickCount);
					}

				} else if ( ! quizContainerInfo.isOpened() ) { // 题目点击
					world.playSound("tap");

					// The bag is opened only from state 0, so reopening a quiz while the bag is
					// already in state 1 leaves it as it is.
					onShowing();

					// 若当前为非答题状态将底部遮罩呈现
					if ( world.bag.getState() == 0 ) {
						world.bag.open();
					}

					world.onQuizSelected(QuizContainer.this);
					quizEntity.show();
				}
			}
		});

	}

	/**
	 * 规划题目容器内部实体 与容器本身的排布关系
	 */
	public void repositionQuizEntity() {

		float x, y;

		// The anchor is the corner of the click range when that range is a Rectangle; otherwise it
		// is the container's own position.
		if ( getClickRange() instanceof Rectangle ) {
			x = ((Rectangle) getClickRange()).x;
			y = ((Rectangle) getClickRange()).y;
		} else {
			x = getX();
			y = getY();
		}

		// 题目容器在 X 轴向上的定位,
		if ( mQuizContainerInfo.getDialogType().equals("left") ) {
			// A "left" dialog ends 50 past the anchor, overlapping it. For example, with x=300 and
			// a dialog width of 200, the dialog is placed at 150.
			quizEntity.setPosition(x - quizEntity.getDialogWidth() + 50f, y);
		} else {
			// Any other dialog type starts 50 before the container's right edge.
			quizEntity.setPosition(x + getWidth() - 50f, y);
		}

		// 将题目容器限制在屏幕范围内
		// 若题目容器超出最左边
		if ( quizEntity.getX() < 0f )
			quizEntity.setX(0);
		// 题目容器超出最右边
		if ( quizEntity.getX() + quizEntity.getDialogWidth() > world.getWorldWidth() )
			quizEntity.setX(world.getWorldWidth() - quizEntity.getDialogWidth());

		// 若题目容器超出最上边
		if ( quizEntity.getY() < 0f )
			quizEntity.setY(0);

		// 题目容器超出最下边
		if ( quizEntity.getY() + quizEntity.getDialogHeight() > world.getWorldHeight() - world.bag.getFrameHeight() ) {
			// The dialog is kept clear of the bag frame. For example, with a world height of 720,
			// a bag frame of 120 and a dialog height of 150, y becomes 450.
			quizEntity.setY(world.getWorldHeight() - world.bag.getFrameHeight() - quizEntity.getDialogHeight());
		}
	}

	/**
	 * 关闭题目
	 */
	public void dismissQuiz() {
		// 当弹出框已经显示出来了
		if ( quizEntity.isShowing() ) {
			// 如果没有正确答题
			if ( ! mQuizContainerInfo.isOpened() ) {
				// A solved quiz already ran onClosing in its solve callback, so the hook is called
				// here only for an unsolved quiz.
				onClosing();
			}

			quizEntity.hide();
			world.dropBoxManager.deactivateQuiz(mQuizContainerInfo.getQuizId());
		}
	}

	/**
	 * On a solve the callback calls onClosing and then onOpened; a click calls onShowing before
	 * the bag opens and the dialog is shown.
	 */
	protected abstract void onOpened();

	protected abstract void onShowing();

	protected abstract void onClosing();

	public QuizContainerInfo getQuizContainerInfo() {
		return mQuizContainerInfo;
	}

	public QuizEntity getQuizEntity() {
		return quizEntity;
	}

	/**
	 * Returns the same object as getQuizContainerInfo.
	 */
	public QuizContainerInfo getInfo() {
		return mQuizContainerInfo;
	}

	public QuizEntity getQuiz() {
		return quizEntity;
	}

}
