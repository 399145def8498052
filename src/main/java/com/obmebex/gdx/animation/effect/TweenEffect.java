/*
 * Collects settings through chained setters and turns them into a tween only when buildTween runs.
 * The subclass supplies the raw tween, and buildTween adds easing, yoyo, repeat, delay and a
 * completion hook. start kills any earlier play, builds afresh and runs the result on the manager
 * found through the entity's world, or for a group through the first child that can name one. The
 * tween field holds the running tween until it completes, is killed or is forgotten, and kill uses
 * it to stop an unfinished play and undo its changes.
 */
package com.obmebex.gdx.animation.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.game.GameWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画效果: builds a tween for an entity (createTween) and runs it on the tween manager of the
 * entity's world. The setters return the effect itself so calls can be chained; SequenceEffect and
 * ParallelEffect play the effects added to them.
 */
public abstract class TweenEffect<T extends TweenEffect<T>> {

	protected Entity entity;

	protected float duration;

	protected float delay;

	/**
	 * Set by the subclasses' start setters: the effect first jumps to the start value.
	 */
	protected boolean hasStart;

	/**
	 * Set by setFrom: the effect runs from the given start point instead of the current position.
	 */
	protected boolean reverse;

	/**
	 * The tween engine's own default for Tween.to; applied to the built tween only after setEase.
	 */
	protected TweenEquation easing = Quad.INOUT;

	private boolean eased;

	/**
	 * The number of extra runs after the first; Integer.MAX_VALUE means endless (see engineCount).
	 */
	protected int repeatCount;

	protected float repeatDelay;

	/**
	 * The number of yoyo repeats, each reversing direction. When repeatCount is also set, the
	 * whole yoyo is repeated.
	 */
	protected int yoyoCount;

	protected float yoyoDelay;

	protected EffectCallback callback;

	/**
	 * Children of a group. A group's build builds every child, so children are rebuilt on each
	 * start.
	 */
	protected final List<TweenEffect<?>> effects = new ArrayList<TweenEffect<?>>();

	/**
	 * The last built tween. It is cleared on completion, so kill never touches a tween the engine
	 * has already reused.
	 */
	protected BaseTween tween;

	protected TweenEffect() {}

	protected TweenEffect(Entity entity) {
		this.entity = entity;
	}

	/**
	 * 创建动画
	 */
	protected abstract BaseTween createTween();

	/**
	 * 恢复实体的原始状态；组合动画从最后一个到第一个恢复，实体回到第一个动画开始时的状态
	 */
	protected void restore() {
		for (int i = effects.size() - 1; i >= 0; i--) {
			effects.get(i).restore();
		}
	}

	@SuppressWarnings("unchecked")
	protected T self() {
		// The unchecked cast holds when a subclass names itself as T, as SequenceEffect and
		// ParallelEffect do.
		return (T) this;
	}

	public T setDuration(float duration) {
		this.duration = duration;
		return self();
	}

	public T setDelay(float delay) {
		this.delay = delay;
		return self();
	}

	public T setEase(TweenEquation easing) {
		this.easing = easing;
		// buildTween overwrites the built tween's easing only when this flag is set.
		this.eased = true;
		return self();
	}

	public T repeat(int count, float delay) {
		this.repeatCount = count;
		this.repeatDelay = delay;
		return self();
	}

	public T setRepeat(int count, float delay) {
		return repeat(count, delay);
	}

	public T repeatYoyo(int count, float delay) {
		this.yoyoCount = count;
		this.yoyoDelay = delay;
		return self();
	}

	public T setRepeatYoyo(int count, float delay) {
		return repeatYoyo(count, delay);
	}

	public T setEasing(int count, float delay) {
		return repeatYoyo(count, delay);
	}

	public T setCallback(EffectCallback callback) {
		this.callback = callback;
		return self();
	}

	/**
	 * Adds an effect played by this one (SequenceEffect one after another, ParallelEffect
	 * together).
	 */
	public T add(TweenEffect<?> effect) {
		effects.add(effect);
		return self();
	}

	public T setTarget(float x, float y) {
		return self();
	}

	public T setStart(float x, float y) {
		this.hasStart = true;
		return self();
	}

	public T setFrom(float x, float y) {
		this.reverse = true;
		return setStart(x, y);
	}

	public T setTo(float x, float y) {
		return setTarget(x, y);
	}

	/**
	 * Sets the entity's origin by alignment: 0 the left or bottom edge, 1 the centre, any other
	 * value the right or top edge.
	 */
	public void setOriginTo(int alignX, int alignY) {
		// Example: a 200x100 entity with alignX 1 and alignY 2 gets the origin (100, 100).
		float originX = alignX == 0 ? 0 : (alignX == 1 ? entity.getWidth() / 2 : entity.getWidth());
		float originY = alignY == 0 ? 0 : (alignY == 1 ? entity.getHeight() / 2 : entity.getHeight());
		entity.setOrigin(originX, originY);
	}

	/**
	 * Builds the tween with the delay, repeats and callback of this effect.
	 */
	protected BaseTween buildTween() {
		BaseTween built = createTween();

		if (eased) {
			if (built instanceof Tween) {
				((Tween) built).ease(easing);
			} else {
				// For a timeline, the easing goes to each direct child tween; nested timelines are
				// not entered.
				for (BaseTween<?> child : ((Timeline) built).getChildren()) {
					if (child instanceof Tween) {
						((Tween) child).ease(easing);
					}
				}
			}
		}

		if (yoyoCount != 0) {
			// Applied first, so the yoyo is inside the unit that repeatCount repeats.
			built.repeatYoyo(engineCount(yoyoCount), yoyoDelay);
		}

		if (repeatCount != 0) {
			if (yoyoCount != 0) {
				// The yoyo runs inside, and the whole yoyo is repeated.
				built = push(Timeline.createSequence(), built);
			}
			// Example: with yoyoCount 1 and repeatCount 2, the tween goes out and back, and the
			// wrapping sequence plays that out-and-back three times in all.
			built.repeat(engineCount(repeatCount), repeatDelay);
		}

		if (delay > 0) {
			// The delay is set last, on the outermost tween, so it runs once before the whole unit
			// rather than before every repeat.
			built.delay(delay);
		}

		// The engine frees a completed tween for reuse, so the reference is dropped on completion.
		built.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Compared with source because a later build may already have replaced tween; only
				// the end of the recorded play clears it.
				if (tween == source) {
					tween = null;
				}
				if (callback != null) {
					callback.onEvent(type, source);
				}
			}
		});

		// Recorded so kill can stop it. In a group, each child's own tween field points at its
		// nested tween.
		tween = built;
		return built;
	}

	/**
	 * Integer.MAX_VALUE repeats without end; the engine needs Tween.INFINITY for that, since it
	 * doubles the count.
	 */
	private static int engineCount(int count) {
		return count == Integer.MAX_VALUE ? Tween.INFINITY : count;
	}

	protected static Timeline push(Timeline timeline, BaseTween tween) {
		if (tween instanceof Tween) {
			// Timeline.push is overloaded for Tween and Timeline, so the cast selects the matching
			// overload.
			return timeline.push((Tween) tween);
		} else {
			return timeline.push((Timeline) tween);
		}
	}

	protected TweenManager getTweenManager() {
		if (entity != null) {
			// an entity not in a world yet (an empty set, a new layer entity) plays in the current game's world
			GameWorld world = entity.getWorld() != null ? entity.getWorld() : GameEngine.getInstance().getCurrentGame().getWorld();
			return world.getTweenManager();
		}

		// A group has no entity, so it uses the first child, searched depth-first, that can name a
		// manager, and returns null when none can.
		for (TweenEffect<?> effect : effects) {
			TweenManager manager = effect.getTweenManager();
			if (manager != null) {
				return manager;
			}
		}

		return null;
	}

	/**
	 * 播放: a running play of this effect is stopped first.
	 */
	public void start() {
		// An earlier unfinished play is stopped and undone before the new one starts, so two plays
		// never drive the entity at once.
		kill();
		// Building anew each time means setter changes made since the last start take effect.
		buildTween().start(getTweenManager());
	}

	/**
	 * 停止: an unfinished play is stopped and the entity returned to its values from before it.
	 */
	public void kill() {
		// A completed or never-started effect has a null or finished tween, so only an interrupted
		// play is restored.
		if (tween != null && !tween.isFinished()) {
			tween.kill();
			restore();
		}
		// Runs even when nothing was killed, so no stale reference survives into the next build.
		forget();
	}

	/**
	 * Drops the references to the tweens, which the engine frees with the killed one.
	 */
	private void forget() {
		tween = null;
		for (TweenEffect<?> effect : effects) {
			// Recurses through nested groups.
			effect.forget();
		}
	}

}
