/*
 * Checks the order of SpineAnimationEntity callbacks on a hand-built skeleton. On each pass the
 * event callbacks come before completion, and one repeat gives a second full pass, after which
 * playback stops.
 */
package com.obmebex.gdx.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.SkeletonData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpineAnimationEntityTest {

	/**
	 * Collects callback names in the order they fire; each assertion compares the whole list so
	 * far.
	 */
	private final List<String> log = new ArrayList<String>();

	/** One bone and a 1 s animation "effect" that fires the event "hit" at 0.5 s. */
	private static SpineAnimation smallSkeleton() {
		SkeletonData data = new SkeletonData();
		data.getBones().add(new BoneData(0, "root", null));
		EventData hit = new EventData("hit");
		data.getEvents().add(hit);
		// A timeline with one frame, which holds the event at 0.5 s.
		Animation.EventTimeline events = new Animation.EventTimeline(1);
		events.setFrame(0, new Event(0.5f, hit));
		Array<Animation.Timeline> timelines = new Array<Animation.Timeline>();
		timelines.add(events);
		data.getAnimations().add(new Animation("effect", timelines, 1f));
		return new SpineAnimation(null, "small.skel", data);
	}

	@Test
	public void playReportsStartEventAndCompleteOfEachPlay() {
		SpineAnimationEntity entity = new SpineAnimationEntity(smallSkeleton());
		entity.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEvent(AnimationEntity e) {
				log.add("event");
			}

			@Override
			public void onComplete(AnimationEntity e) {
				log.add("complete");
			}
		});
		entity.setEventListener(new AnimationEventListener() {
			@Override
			public void onEvent(AnimationEntity e, String animationName, String eventName) {
				log.add(animationName + ":" + eventName);
			}
		});
		// Added through addListener rather than setAnimationListener; the assertions show it runs
		// only on the first end.
		entity.addListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(AnimationEntity e) {
				log.add("once");
			}
		});

		entity.setAnimation("effect");
		entity.setRepeatCount(1);
		entity.play();
		assertTrue(entity.isPlaying());
		assertEquals("effect", entity.getCurrentAnimation().getName());

		entity.update(0.3f);
		assertEquals(Arrays.<String>asList(), log);
		// Now at 0.6 s the 0.5 s event has passed; it is reported first to the animation listener,
		// then by name to the event listener.
		entity.update(0.3f);
		assertEquals(Arrays.asList("event", "effect:hit"), log);
		// At 1.1 s the 1 s animation has ended, but the repeat keeps it playing.
		entity.update(0.5f);
		assertEquals(Arrays.asList("event", "effect:hit", "complete", "once"), log);
		assertTrue(entity.isPlaying());

		// The one repeat plays the animation a second time, then it stops.
		entity.update(1f);
		assertEquals(Arrays.asList("event", "effect:hit", "complete", "once", "event", "effect:hit", "complete"), log);
		assertFalse(entity.isPlaying());
	}
}
