/*
 * Drives a spine skeleton through an AnimationState on track 0 and layers the entity's own state
 * on top. The selection fields (animationName, loop, repeatCount) are read only by play(), which
 * sets the track and resets the completion count. update advances the state and poses the skeleton
 * only while playing is true. The state's listener forwards completions and events to
 * onTrackComplete and onTrackEvent, which ignore any entry other than current. draw and getBounds
 * both run applyTransform first, so the root reflects the entity's position, scale and rotation
 * before it is measured or rendered.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.obmebex.gdx.sprite.web.WebSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spine动画实体: plays the animations of a spine skeleton at the entity's position (the skeleton's
 * root), scale, rotation and alpha.
 *
 * An animation is selected (setAnimation and its synonyms) and then played (play). It plays once
 * and then as many times again as the repeat count says, or without end when selected as a loop.
 * Completion listeners are told each time the animation completes a play; listeners added with
 * addListener are told once and then dropped.
 */
public class SpineAnimationEntity extends AnimationEntity {

	/**
	 * One renderer shared by every instance, created lazily on the first draw.
	 */
	private static SkeletonRenderer renderer;

	protected SpineAnimation animation;
	protected Skeleton skeleton;
	protected AnimationState state;

	private String animationName;
	private boolean loop;
	/**
	 * The number of plays after the first. With loop false, playing stops once completions exceed
	 * this value.
	 */
	private int repeatCount;
	/**
	 * Counts the completed plays of current since the last play(), reset() or resetAnimation().
	 */
	private int completions;
	/**
	 * Gates update. While false, the state is neither advanced nor applied, so the skeleton holds
	 * its last pose.
	 */
	private boolean playing;
	/**
	 * The track entry returned by the last play(). Null means nothing is on the track.
	 */
	private TrackEntry current;

	private AnimationListener animationListener;
	private final List<AnimationListener> listeners = new ArrayList<AnimationListener>();
	private AnimationCompleteListener completeListener;
	private AnimationEventListener eventListener;

	private final Map<String, String> attributes = new HashMap<String, String>();
	private Object data;

	/**
	 * One adapter per entity, added to each new AnimationState that setAnimation(SpineAnimation)
	 * creates.
	 */
	private final AnimationStateAdapter stateListener = new AnimationStateAdapter() {
		@Override
		public void complete(TrackEntry entry) {
			onTrackComplete(entry);
		}

		@Override
		public void event(TrackEntry entry, Event event) {
			onTrackEvent(entry, event);
		}
	};

	public SpineAnimationEntity(SpineAnimation animation) {
		super();
		setAnimation(animation);
	}

	/**
	 * A new skeleton on the same data, with the entity attributes and the animation selection of
	 * the given entity.
	 */
	public SpineAnimationEntity(SpineAnimationEntity entity) {
		// Listeners, the attribute map, data and the play state are not copied, so the copy stays
		// stopped until play() or start().
		super(entity);
		// Builds the skeleton and state first, because the time-scale copy below writes into the
		// state created here.
		setAnimation(entity.animation);
		this.animationName = entity.animationName;
		this.loop = entity.loop;
		this.repeatCount = entity.repeatCount;
		this.state.setTimeScale(entity.state.getTimeScale());
	}

	// /////////////////////////////////////////////////////////////////////////
	// Skeleton
	// /////////////////////////////////////////////////////////////////////////

	public SpineAnimation getAnimation() {
		return animation;
	}

	/**
	 * Replaces the skeleton with one made from the given data; the selection and listeners stay.
	 */
	public void setAnimation(SpineAnimation animation) {
		this.animation = animation;
		SkeletonData skeletonData = animation.getSkeletonData();
		skeleton = new Skeleton(skeletonData);
		skeleton.setFlipY(true);
		state = new AnimationState(new AnimationStateData(skeletonData));
		state.addListener(stateListener);
		// The old entry belongs to the discarded state, so current and playing are cleared. The
		// selection stays, ready for play() on the new skeleton.
		current = null;
		playing = false;

		// The world transform must be computed before getBounds, which measures the attachments in
		// world space.
		skeleton.updateWorldTransform();
		Vector2 offset = new Vector2();
		Vector2 size = new Vector2();
		skeleton.getBounds(offset, size, new FloatArray());
		// Without attachments the bounds are not finite; the size stored in the data is used then.
		if (size.x > 0 && size.y > 0 && size.x < Float.MAX_VALUE && size.y < Float.MAX_VALUE) {
			// Example: attachments spanning 120 by 80 give a 120x80 entity. This size is measured
			// at the setup pose, with the skeleton at its default position and before any entity
			// scale is applied.
			setWidth(size.x);
			setHeight(size.y);
		} else {
			setWidth(skeletonData.getWidth());
			setHeight(skeletonData.getHeight());
		}
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

	public boolean hasAnimation(String name) {
		// Checks the skeleton data, not the track, so it is true for any animation the data
		// defines, whether or not it is playing.
		return skeleton.getData().findAnimation(name) != null;
	}

	/**
	 * The animation on the track, or null when none was played since the last stop.
	 */
	public Animation getCurrentAnimation() {
		return current != null ? current.getAnimation() : null;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Selection
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Selects the animation played by play(); the loop setting and repeat count stay.
	 */
	public void setAnimation(String name) {
		// Only stored; the track does not change until play(), or start() when no entry is
		// current.
		this.animationName = name;
	}

	public void setAnimation(String name, boolean loop) {
		this.animationName = name;
		this.loop = loop;
	}

	/**
	 * selectAnimation, setAnimationLoop and setLoopAnimation are all synonyms for
	 * setAnimation(name, loop).
	 */
	public void selectAnimation(String name, boolean loop) {
		setAnimation(name, loop);
	}

	public void setAnimationLoop(String name, boolean loop) {
		setAnimation(name, loop);
	}

	public void setLoopAnimation(String name, boolean loop) {
		setAnimation(name, loop);
	}

	/**
	 * Number of plays after the first; Integer.MAX_VALUE plays without end.
	 */
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
		if (current != null) {
			// The track loops whenever another play remains, and onTrackComplete decides when to
			// stop. Example: loop false with repeatCount 2 loops the track. Completions 1 and 2
			// keep it playing, and completion 3 exceeds 2 and sets playing false.
			current.setLoop(loop || repeatCount > 0);
		}
	}

	public void setLoopCount(int loopCount) {
		setRepeatCount(loopCount);
	}

	public void setRepeat(boolean repeat) {
		// true maps to Integer.MAX_VALUE, which the completion count does not reach in practice,
		// so the animation plays on. false allows a single play.
		setRepeatCount(repeat ? Integer.MAX_VALUE : 0);
	}

	public void setTimeScale(float timeScale) {
		// The copy constructor reads this value back from state, so speed survives copying. It
		// does not survive setAnimation(SpineAnimation), whose new state starts at scale 1.
		state.setTimeScale(timeScale);
	}

	public void setSpeed(float speed) {
		setTimeScale(speed);
	}

	// /////////////////////////////////////////////////////////////////////////
	// Playing
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Plays the selected animation from its start.
	 */
	public void play() {
		// With no selection, play() does nothing and leaves playing and current unchanged.
		if (animationName == null) {
			return;
		}
		// Counting restarts, so repeatCount applies to this play.
		completions = 0;
		// Track 0 is the only track used, and setting it replaces whatever was there. The spine
		// runtime throws IllegalArgumentException for a name the skeleton data lacks.
		current = state.setAnimation(0, animationName, loop || repeatCount > 0);
		playing = true;
	}

	public void play(String name) {
		setAnimation(name);
		play();
	}

	public void playAnimation(String name, boolean loop) {
		setAnimation(name, loop);
		play();
	}

	/**
	 * Plays the animation a single time.
	 */
	public void playAnimationOnce(String name, boolean loop) {
		setAnimation(name, loop);
		// Clears any repeat count left from an earlier selection, which would otherwise carry over
		// into this play.
		setRepeatCount(0);
		play();
	}

	/**
	 * Shows the web sprite's picture in place of the named slot's attachment, at that attachment's
	 * size.
	 */
	public void playWithSprite(String slotName, String attachmentName, WebSprite sprite) {
		Slot slot = skeleton.findSlot(slotName);
		// Nothing changes when the slot is missing or the sprite has no texture yet.
		if (slot != null && sprite.getTexture() != null) {
			RegionAttachment attachment = new RegionAttachment(attachmentName);
			attachment.setRegion(sprite);
			Attachment old = slot.getAttachment();
			// Taking the old region's size keeps the picture inside the space the artwork
			// reserved. For example, a 512x512 picture shown in a 64x64 slot is drawn at 64x64.
			if (old instanceof RegionAttachment) {
				attachment.setWidth(((RegionAttachment) old).getWidth());
				attachment.setHeight(((RegionAttachment) old).getHeight());
			} else {
				attachment.setWidth(sprite.getRegionWidth());
				attachment.setHeight(sprite.getRegionHeight());
			}
			// Recomputes the attachment's corner offsets from its region, width and height, which
			// were all set above.
			attachment.updateOffset();
			// Replaces only the slot's current attachment. A later attachment key on this slot in
			// an animation can set a different one again.
			slot.setAttachment(attachment);
		}
	}

	/**
	 * Continues the animation on the track, or plays the selected one when none is on it.
	 */
	public void start() {
		// current is null before the first play and after stop() or setAnimation(SpineAnimation).
		if (current == null) {
			play();
		} else {
			playing = true;
		}
	}

	/**
	 * Holds the current pose; start() continues from it.
	 */
	public void pauseAnimation() {
		playing = false;
	}

	/**
	 * Ends the animation; the skeleton keeps its last pose.
	 */
	public void stop() {
		playing = false;
		current = null;
		// Clearing the tracks ends current's entry, so it no longer reports. A later start() then
		// plays the selection from the beginning.
		state.clearTracks();
	}

	public void stopAnimations() {
		stop();
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Puts the skeleton back in its setup pose.
	 */
	public void reset() {
		completions = 0;
		// The track is left alone. If the animation is playing, the next update poses the skeleton
		// from it again.
		skeleton.setToSetupPose();
	}

	/**
	 * Rewinds the animation on the track to its start.
	 */
	public void resetAnimation() {
		completions = 0;
		if (current != null) {
			// The next update poses the entry's first frame. playing is not changed, so a paused
			// animation stays paused.
			current.setTrackTime(0);
		}
	}

	/**
	 * Clears the track and puts the skeleton in its setup pose, ready for an animation.
	 */
	public void prepare() {
		stop();
		// The setup pose is followed by the world transform, so bounds and drawing show the rest
		// pose even before the next update.
		skeleton.setToSetupPose();
		skeleton.updateWorldTransform();
	}

	// /////////////////////////////////////////////////////////////////////////
	// Listeners
	// /////////////////////////////////////////////////////////////////////////

	public void setAnimationListener(AnimationListener listener) {
		this.animationListener = listener;
	}

	/**
	 * The listener is told when the playing animation next completes, then dropped.
	 */
	public void addListener(AnimationListener listener) {
		// Duplicates are kept, so a listener added twice is told twice.
		listeners.add(listener);
	}

	public void clearAnimationListener() {
		// Clears both the single listener and the one-shot list; completeListener and
		// eventListener stay.
		animationListener = null;
		listeners.clear();
	}

	public void setCompleteListener(AnimationCompleteListener listener) {
		this.completeListener = listener;
	}

	public void setEventListener(AnimationEventListener listener) {
		this.eventListener = listener;
	}

	private void onTrackComplete(TrackEntry entry) {
		// Entries from a cleared or replaced track can still report, and only current counts.
		if (entry != current) {
			return;
		}
		completions++;
		// Example: with loop false and repeatCount 1, the first completion gives 1, which is not
		// above 1, so playing stays true. The second gives 2, and playing stops.
		if (!loop && completions > repeatCount) {
			playing = false;
		}

		// Read into a local so all three callbacks reach the same listener, even if one of them
		// replaces animationListener.
		AnimationListener listener = animationListener;
		if (listener != null) {
			notifyComplete(listener);
		}
		if (completeListener != null) {
			completeListener.onComplete(this);
		}
		// The list is copied and cleared before any call. A listener that adds itself again from
		// its callback therefore waits for the next completion, rather than being called again now
		// or dropped.
		List<AnimationListener> once = new ArrayList<AnimationListener>(listeners);
		listeners.clear();
		for (AnimationListener l : once) {
			notifyComplete(l);
		}
	}

	/**
	 * Each completion reaches all three synonymous callbacks, in this order.
	 */
	private void notifyComplete(AnimationListener listener) {
		listener.onComplete(this);
		listener.onAnimationComplete(this);
		listener.onAnimationEnd(this);
	}

	private void onTrackEvent(TrackEntry entry, Event event) {
		if (entry != current) {
			return;
		}
		if (animationListener != null) {
			animationListener.onAnimationEvent(this);
		}
		// One-shot listeners hear events too, but stay registered until the next completion. The
		// copy lets a callback add listeners during the loop.
		for (AnimationListener l : new ArrayList<AnimationListener>(listeners)) {
			l.onAnimationEvent(this);
		}
		if (eventListener != null) {
			// Reports the entry's animation name and the name from the event's data.
			eventListener.onEvent(this, entry.getAnimation().getName(), event.getData().getName());
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Attributes
	// /////////////////////////////////////////////////////////////////////////

	public void setAttribute(String key, String value) {
		// A free map of string tags for callers; the entity itself never reads it.
		attributes.put(key, value);
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Update and draw
	// /////////////////////////////////////////////////////////////////////////

	@Override
	public void update(float dt) {
		// While paused the state's clock stands still, so no completions or events are reported
		// either.
		if (playing) {
			state.update(dt);
			// apply sets the bones' local values; applyTransform computes the world transform
			// before drawing or measuring.
			state.apply(skeleton);
		}
	}

	/**
	 * Places the skeleton's root at the entity's position with its scale and rotation.
	 */
	private void applyTransform() {
		skeleton.setPosition(getX(), getY());
		Bone root = skeleton.getRootBone();
		// The entity scale multiplies the root's setup scale rather than replacing it. For
		// example, a setup scale of 0.5 with an entity scale of 2 draws at 1. The single getScale
		// value is used for both axes.
		root.setScale(root.getData().getScaleX() * getScale(), root.getData().getScaleY() * getScale());
		// Rotation is added to the setup rotation, so an entity rotation of 0 keeps the designed
		// angle.
		root.setRotation(root.getData().getRotation() + getRotation());
		skeleton.updateWorldTransform();
	}

	/**
	 * The box around the skeleton's attachments as drawn now; the entity's own rectangle when the
	 * skeleton shows none.
	 */
	@Override
	public Rectangle getBounds() {
		// Transforms first, so the box matches what draw would paint now, including position,
		// scale and rotation.
		applyTransform();
		Vector2 offset = new Vector2();
		Vector2 size = new Vector2();
		skeleton.getBounds(offset, size, new FloatArray());
		// Uses the same finite-size test as setAnimation, so a skeleton whose slots show nothing
		// falls back to the entity rectangle.
		if (size.x > 0 && size.y > 0 && size.x < Float.MAX_VALUE && size.y < Float.MAX_VALUE) {
			return new Rectangle(offset.x, offset.y, size.x, size.y);
		}
		return super.getBounds();
	}

	@Override
	public float getCenterX() {
		// The centre of the drawn attachments, which differs from x + width / 2 when the artwork
		// is not centred on the root.
		Rectangle bounds = getBounds();
		return bounds.x + bounds.width / 2;
	}

	@Override
	public float getCenterY() {
		Rectangle bounds = getBounds();
		return bounds.y + bounds.height / 2;
	}

	@Override
	public void draw(Batch batch) {
		draw(batch, getZOrder());
	}

	/**
	 * Draws the skeleton; subclasses draw more on top of it.
	 */
	public void draw(Batch batch, int zOrder) {
		applyTransform();
		// The skeleton colour's alpha is multiplied into every slot. Setting it on every draw
		// makes alpha changes show at once.
		skeleton.getColor().a = getAlpha();

		if (renderer == null) {
			renderer = new SkeletonRenderer();
		}
		renderer.draw(batch, skeleton);
	}
}
