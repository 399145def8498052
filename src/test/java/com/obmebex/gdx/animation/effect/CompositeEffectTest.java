/*
 * Runs chained and grouped tweens on one sprite inside an 800 by 600 world and checks when each
 * one ends, through a shared log of callback names. Time only advances through run, which calls
 * world.update in fixed 0.05 s steps, so every check is reached after a known count of frames. The
 * tests cover a sequence that holds a parallel group, an endless repeat that kill undoes, and a
 * slide by the world's height.
 */
package com.obmebex.gdx.animation.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.util.tween.effect.SlideTween;
import com.obmebex.gdx.v.c.tween.AlphaEffect;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.v.c.tween.ScaleEffect;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompositeEffectTest {

	private final List<String> log = new ArrayList<String>();
	private GameWorld world;
	private SpriteEntity entity;

	@Before
	public void setUp() {
		GdxNativesLoader.load();
		// Lets the tween engine read and write Entity properties, which the effects on the
		// SpriteEntity depend on.
		Tween.registerAccessor(Entity.class, new EntityAccessor());
		// Its height of 600 is the distance the slide in the last test is expected to cover.
		world = new GameWorld(800, 600) {};
		entity = new SpriteEntity();
		world.addEntity(entity);
	}

	/**
	 * Appends the name on every call, whatever the event type, so the log lists callbacks in the
	 * order they fired.
	 */
	private EffectCallback record(final String name) {
		return new EffectCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				log.add(name);
			}
		};
	}

	@Test
	public void sequenceRunsItsStepsInOrderAndParallelEndsWithItsLongestEffect() {
		new SequenceEffect()
				.add(new PositionEffect(entity).setTarget(100, 0).setDuration(1f).setCallback(record("move")))
				.add(new ParallelEffect()
						.add(new AlphaEffect(entity).setEndAlpha(0.5f).setDuration(0.5f).setCallback(record("fade")))
						.add(new ScaleEffect(entity).setEndScale(2f).setDuration(1f).setCallback(record("grow")))
						.setCallback(record("parallel")))
				.setCallback(record("sequence"))
				.start();

		// 18 steps make 0.9 s, which is short of the move's 1 s.
		run(0.9f);
		assertEquals(Arrays.<String>asList(), log);
		run(0.2f);
		assertEquals(Arrays.asList("move"), log);
		assertEquals(100f, entity.getX(), 0.001f);
		// The parallel step began when the move ended: the fade is under way.
		assertTrue(entity.getAlpha() < 1f && entity.getAlpha() > 0.5f);

		// At 1.6 s the 0.5 s fade, begun at 1.0 s, is done while the 1 s grow is not.
		run(0.5f);
		assertEquals(Arrays.asList("move", "fade"), log);
		// At 2.1 s the grow ends, and then the group's and the sequence's own callbacks fire after
		// their last child.
		run(0.5f);
		assertEquals(Arrays.asList("move", "fade", "grow", "parallel", "sequence"), log);
		assertEquals(0.5f, entity.getAlpha(), 0.001f);
		assertEquals(2f, entity.getScale(), 0.001f);
	}

	@Test
	public void endlessRepeatKeepsMovingAndKillPutsTheEntityBack() {
		// The bubbles' idle bob: Integer.MAX_VALUE repeats mean without end.
		PositionEffect bob = new PositionEffect(entity).setTarget(0, 6).repeat(Integer.MAX_VALUE, 0).setDuration(1f);
		bob.start();
		// 210 steps end halfway through the eleventh 1 s pass, so y lies between the start and the
		// target of 6.
		run(10.5f);
		assertTrue(entity.getY() > 1f && entity.getY() < 5f);

		bob.kill();
		assertEquals(0f, entity.getY(), 0.001f);
	}

	@Test
	public void slideUpMovesAlongYByTheWorldHeight() {
		new SlideTween(entity).to(SlideTween.DIRECTION_UP).setDuration(1f).start();
		run(1.1f);
		assertEquals(0f, entity.getX(), 0.001f);
		// Up is negative y here: the entity ends one world height above where it began.
		assertEquals(-600f, entity.getY(), 0.001f);
	}

	private void run(float seconds) {
		// The 0.001 slack keeps float drift from adding a step, e.g. run(0.2) makes exactly four
		// updates.
		for (float t = 0; t < seconds - 0.001f; t += 0.05f) {
			world.update(0.05f);
		}
	}
}
