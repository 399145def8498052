/*
 * Base of every scene object: it keeps geometry, look, layout parameters and touch wiring in plain
 * fields that layouts, the parent group and the world read. A frame reaches it through tick, which
 * advances the clock before calling update. Touches arrive through handleTouch, which calls
 * onTouch, then the plain TouchListeners, then the enabled OnTouchHandlers; consumesTouch tells
 * the caller whether the touch stops here. The world comes from the entity's own field or up the
 * parent chain, and z-order changes are pushed to the parent so it can re-sort.
 */
package com.obmebex.gdx.entity;

import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.motion.Motion;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.shape.ShapeOverlap;
import com.obmebex.gdx.touch.ClickHandler;
import com.obmebex.gdx.touch.OnTouchHandler;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.click.ClickListenerFactory;
import com.obmebex.gdx.touch.drag.AbstractDragListener;
import com.obmebex.gdx.touch.feedback.TouchHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of the scene graph: position and size, origin, rotation, scale, alpha and colour, z order,
 * visibility, the layout parameters read by the layouts (margins, gravity, properties) and the
 * touch handlers. Entities are ordered by z order (lower first).
 */
public abstract class Entity implements Updatable, Comparable<Entity> {

    /** Visibility: drawn and touchable. */
    public static final int VISIBLE = 0;
    /** Visibility: not drawn and not touchable, but still laid out. */
    public static final int INVISIBLE = 1;

    /** Layout size taken from the content. */
    public static final int WRAP_CONTENT = -2;

    /**
     * EntityGroup.findEntity compares against this; a null name never matches.
     */
    protected String name;

    /**
     * Bottom-left corner, since contains spans x to x + width. getPosition hands out this same
     * vector, so a caller that changes it moves the entity.
     */
    protected Vector2 mPosition = new Vector2();
    protected float width;
    protected float height;

    /**
     * Relative to the position; follows the centre until setOrigin is called.
     */
    protected Vector2 origin = new Vector2();
    /**
     * Once true, setWidth and setHeight stop recentring the origin; nothing here sets it back to
     * false.
     */
    private boolean originSet = false;

    protected float mRotation;
    /**
     * setScale writes all three scale fields, but setScaleX and setScaleY leave mScale alone, so
     * it can differ from the per-axis values.
     */
    protected float mScale = 1;
    protected float mScaleX = 1;
    protected float mScaleY = 1;

    /**
     * EntityGroup.draw multiplies this by the group's alpha while the child draws, then restores
     * it.
     */
    protected float alpha = 1;
    /**
     * Starts as this entity's own copy of white; setColor later stores the caller's object itself.
     */
    protected Color color = new Color(Color.WHITE);
    protected boolean flipX;
    protected boolean flipY;

    /**
     * compareTo and the parent's sorted child list use this, so change it through setZOrder to
     * keep that list in order.
     */
    protected int zOrder;
    /**
     * Only 0 counts as visible; any other value hides the entity.
     */
    protected int visibility = VISIBLE;
    protected int status;
    protected int align;

    public boolean dirty;
    protected boolean enabled = true;
    /**
     * Touch needs both this and enabled; see isTouchEnabled.
     */
    protected boolean touchEnabled = true;

    // layout parameters
    protected float marginLeft;
    protected float marginTop;
    protected float marginRight;
    protected float marginBottom;
    protected float padding;
    protected int gravity;
    protected boolean positionLocked;
    /**
     * Stored as int; WRAP_CONTENT (-2) or a size.
     */
    protected int layoutWidth = WRAP_CONTENT;
    protected int layoutHeight = WRAP_CONTENT;
    protected float preferredWidth;
    protected float preferredHeight;
    /**
     * Free-form values per entity; getLayoutParam reads numeric ones.
     */
    protected Map<String, Object> properties = new HashMap<String, Object>();

    // touch and collision
    protected Shape2D touchBound;
    protected float touchPadding;
    protected Shape2D collisionBound;
    protected float collisionPadding;
    /**
     * Dispatch follows the list order, and duplicates are allowed.
     */
    protected List<OnTouchHandler> touchHandlers = new ArrayList<OnTouchHandler>();
    protected List<TouchListener> touchListeners = new ArrayList<TouchListener>();
    /**
     * The one handler that setClickListener and setClickHandler replace; the handlers added with
     * addClickListener are not tracked here.
     */
    private OnTouchHandler clickHandler;

    /**
     * Null means the parent's world is used.
     */
    protected GameWorld mWorld;
    protected EntityGroup parent;

    /**
     * Advances only in tick; calling update directly leaves it unchanged.
     */
    protected float elapsedTime;
    protected float deltaTime;

    public Entity() {
    }

    /**
     * Goes through setSize, so the origin starts at the centre, for example (50, 25) for 100×50.
     */
    public Entity(float x, float y, float width, float height) {
        mPosition.set(x, y);
        setSize(width, height);
    }

    /**
     * Takes the other entity's name, geometry and look (position, size, origin, rotation, scale,
     * alpha, colour); z order, world and handlers are not copied.
     */
    public Entity(Entity entity) {
        // The chained constructor centres the origin; an explicit origin is copied only when the
        // source had one, so otherwise the copy keeps following its size.
        this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight());
        name = entity.getName();
        if (entity.originSet) {
            setOrigin(entity.getOrigin().x, entity.getOrigin().y);
        }
        mRotation = entity.getRotation();
        mScale = entity.getScale();
        mScaleX = entity.getScaleX();
        mScaleY = entity.getScaleY();
        alpha = entity.getAlpha();
        // Copies the colour values into this entity's own Color instead of sharing the source's
        // object.
        color.set(entity.getColor());
    }

    // /////////////////////////////////////////////////////////////////////////
    // Frame
    // /////////////////////////////////////////////////////////////////////////

    /**
     * One frame: advances the elapsed time, then calls update.
     */
    public void tick(float delta) {
        // elapsedTime is advanced before update, so update already sees the total that includes
        // this frame.
        deltaTime = delta;
        elapsedTime += delta;
        update(delta);
    }

    @Override
    public void update(float dt) {
    }

    public void draw(Batch batch) {
    }

    public void dispose() {
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Starts the motion's tween on this entity with the world's tween manager.
     */
    public BaseTween<?> animate(Motion motion) {
        // A world must be reachable through this entity or an ancestor, otherwise getWorld()
        // returns null and starting the tween fails.
        BaseTween<?> tween = motion.createTween(this);
        tween.start(getWorld().getTweenManager());
        return tween;
    }

    // /////////////////////////////////////////////////////////////////////////
    // World and parent
    // /////////////////////////////////////////////////////////////////////////

    /**
     * The world set on this entity, else its parent's.
     */
    public GameWorld getWorld() {
        // Walks up the parents until one has a world; this entity's own world wins over any
        // ancestor's.
        if (mWorld == null && parent != null) {
            return parent.getWorld();
        }
        return mWorld;
    }

    public void setWorld(GameWorld world) {
        mWorld = world;
    }

    public EntityGroup getParent() {
        return parent;
    }

    public void setParent(EntityGroup parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Geometry
    // /////////////////////////////////////////////////////////////////////////

    public float getX() {
        return mPosition.x;
    }

    public void setX(float x) {
        mPosition.x = x;
    }

    public float getY() {
        return mPosition.y;
    }

    public void setY(float y) {
        mPosition.y = y;
    }

    /**
     * The entity's own position vector, not a copy.
     */
    public Vector2 getPosition() {
        return mPosition;
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    public void setPosition(Vector2 position) {
        setPosition(position.x, position.y);
    }

    public void setPositionXY(float x, float y) {
        setPosition(x, y);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        // With no explicit origin, a width of 100 puts origin.x at 50.
        if (!originSet) {
            origin.x = width / 2;
        }
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
        if (!originSet) {
            origin.y = height / 2;
        }
    }

    public void setSize(float width, float height) {
        setWidth(width);
        setHeight(height);
    }

    public void setBounds(float x, float y, float width, float height) {
        setPosition(x, y);
        setSize(width, height);
    }

    /**
     * A new rectangle of the position and size.
     */
    public Rectangle getBounds() {
        // A new rectangle on every call, so changing it does not move the entity.
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    public float getCenterX() {
        // x 10 and width 100 give a centre x of 60.
        return getX() + getWidth() / 2;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2;
    }

    public void setCenterX(float centerX) {
        setX(centerX - getWidth() / 2);
    }

    public void setCenterY(float centerY) {
        setY(centerY - getHeight() / 2);
    }

    public Vector2 getCenter() {
        return new Vector2(getCenterX(), getCenterY());
    }

    public Vector2 getCenterPosition() {
        return getCenter();
    }

    public void setCenter(Vector2 center) {
        setCenterPosition(center.x, center.y);
    }

    public void setCenter(float centerX, float centerY) {
        setCenterPosition(centerX, centerY);
    }

    public void setCenterPosition(Vector2 center) {
        setCenterPosition(center.x, center.y);
    }

    public void setCenterPosition(float centerX, float centerY) {
        // Centre (60, 40) with size 100×20 gives position (10, 30).
        setPosition(centerX - getWidth() / 2, centerY - getHeight() / 2);
    }

    /**
     * Places the entity's centre at the point.
     */
    public void placeAt(float centerX, float centerY) {
        setCenterPosition(centerX, centerY);
    }

    public Vector2 getPlacement() {
        // A copy, unlike getPosition.
        return getPosition().cpy();
    }

    public void setPlacement(Vector2 placement) {
        setPosition(placement);
    }

    public Vector2 getOrigin() {
        return origin;
    }

    public void setOrigin(float x, float y) {
        origin.set(x, y);
        // From here on, size changes no longer move the origin.
        originSet = true;
    }

    public void setOrigin(Vector2 origin) {
        setOrigin(origin.x, origin.y);
    }

    public void setOriginXY(float x, float y) {
        setOrigin(x, y);
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        // Overwrites any separate X or Y scale.
        mScale = scale;
        mScaleX = scale;
        mScaleY = scale;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
    }

    public boolean isFlipX() {
        return flipX;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public boolean isFlipY() {
        return flipY;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Look
    // /////////////////////////////////////////////////////////////////////////

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getOpacity() {
        return getAlpha();
    }

    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        // Keeps the reference, so later changes the caller makes to that Color show on this
        // entity.
        this.color = color;
    }

    public int getZOrder() {
        return zOrder;
    }

    /**
     * Also moves the entity to its new place among its parent's children.
     */
    public void setZOrder(int zOrder) {
        // The field is set before the parent is told, because the parent re-inserts the child by
        // its new z order; without a parent only the field changes.
        this.zOrder = zOrder;
        if (parent != null) {
            parent.onChildZOrderChanged(this);
        }
    }

    public int getZIndex() {
        return getZOrder();
    }

    public void setZIndex(int zIndex) {
        setZOrder(zIndex);
    }

    public void setDepth(int depth) {
        setZOrder(depth);
    }

    public int getLayer() {
        return getZOrder();
    }

    public void setLayer(int layer) {
        setZOrder(layer);
    }

    @Override
    public int compareTo(Entity other) {
        // Compares instead of subtracting, so extreme z orders cannot overflow.
        return getZOrder() < other.getZOrder() ? -1 : (getZOrder() == other.getZOrder() ? 0 : 1);
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * State 0 shows the entity and 1 hides it, as setVisibility.
     */
    public void setState(int state) {
        setVisibility(state);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Layout parameters
    // /////////////////////////////////////////////////////////////////////////

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Sets all four margins.
     */
    public void setMargin(float margin) {
        setMarginLeft(margin);
        setMarginTop(margin);
        setMarginRight(margin);
        setMarginBottom(margin);
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * Android gravity bits: 1 centre and 5 right horizontally (mask 7), 16 centre and 80 bottom
     * vertically (mask 0x70).
     */
    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * A locked entity keeps its position when its parent lays out.
     */
    public boolean isPositionLocked() {
        return positionLocked;
    }

    public boolean isFixedPosition() {
        return isPositionLocked();
    }

    /**
     * -2 (WRAP_CONTENT) takes the size from the content, any other value is the size.
     */
    public float getLayoutWidth() {
        return layoutWidth;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public float getPreferredWidth() {
        return preferredWidth;
    }

    public float getPreferredHeight() {
        return preferredHeight;
    }

    public boolean hasProperty(String name) {
        // True even when the stored value is null.
        return properties.containsKey(name);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * A numeric property as int, or the default when it is not set.
     */
    public int getLayoutParam(String name, int defaultValue) {
        Object value = properties.get(name);
        // Non-numbers fall back to the default, so a String "5" gives the default; 2.7 becomes 2
        // by intValue.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Bounds
    // /////////////////////////////////////////////////////////////////////////

    public boolean contains(float x, float y) {
        // Edges are inclusive: with x 10 and width 100, both 10 and 110 hit. A negative width
        // contains nothing.
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    public boolean contains(Vector2 point) {
        return contains(point.x, point.y);
    }

    public boolean containsPosition(Vector2 position) {
        return contains(position.x, position.y);
    }

    /**
     * Touch hit test against the touch bound.
     */
    public boolean containsPoint(float x, float y) {
        // Uses the touch bound, not the plain rectangle tested by contains.
        return getTouchBound().contains(x, y);
    }

    public Shape2D getBoundingShape() {
        return getBounds();
    }

    public Shape2D getViewBound() {
        return getBounds();
    }

    /**
     * The bound set by setTouchBound, else the bounding shape, widened by the touch padding on
     * every side when there is one.
     */
    public Shape2D getTouchBound() {
        if (touchBound != null) {
            return touchBound;
        }
        // Padding 5 on (10, 20, 100×50) gives (5, 15, 110×60). This rectangle is built from the
        // position and size, not from getBoundingShape, so an overridden bounding shape is not
        // used while padding is non-zero.
        if (touchPadding != 0) {
            return new Rectangle(getX() - touchPadding, getY() - touchPadding,
                    getWidth() + touchPadding * 2, getHeight() + touchPadding * 2);
        }
        return getBoundingShape();
    }

    public void setTouchBound(Shape2D touchBound) {
        this.touchBound = touchBound;
    }

    public void setTouchBounds(Shape2D touchBounds) {
        setTouchBound(touchBounds);
    }

    /**
     * The touch bound that was set, or null.
     */
    public Shape2D getClickRange() {
        return touchBound;
    }

    public void setClickRange(Shape2D clickRange) {
        setTouchBound(clickRange);
    }

    public void setClickArea(Shape2D clickArea) {
        setTouchBound(clickArea);
    }

    public void setTouchPadding(float touchPadding) {
        this.touchPadding = touchPadding;
    }

    public void setTouchBoundPadding(float touchPadding) {
        setTouchPadding(touchPadding);
    }

    /**
     * The bound set by setCollisionBound, else the bounds widened by the collision padding.
     */
    public Shape2D getCollisionBound() {
        if (collisionBound != null) {
            return collisionBound;
        }
        // A new rectangle on every call; with zero padding it equals the bounds.
        return new Rectangle(getX() - collisionPadding, getY() - collisionPadding,
                getWidth() + collisionPadding * 2, getHeight() + collisionPadding * 2);
    }

    public void setCollisionBound(Shape2D collisionBound) {
        this.collisionBound = collisionBound;
    }

    public void setCollisionPadding(float collisionPadding) {
        this.collisionPadding = collisionPadding;
    }

    public Shape2D getBoundary() {
        return getCollisionBound();
    }

    public boolean collidesWith(Entity other) {
        // Uses each side's collision bound, so padding or a custom bound on either entity counts.
        return ShapeOverlap.overlaps(getCollisionBound(), other.getCollisionBound());
    }

    // /////////////////////////////////////////////////////////////////////////
    // Touch
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Touchable: touch is enabled and so is the entity.
     */
    public boolean isTouchEnabled() {
        return touchEnabled && enabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public List<OnTouchHandler> getTouchHandlers() {
        return touchHandlers;
    }

    public void addTouchHandler(OnTouchHandler handler) {
        // Adding the same handler twice makes it run twice per touch.
        touchHandlers.add(handler);
    }

    /**
     * Handlers go with the touch handlers; plain listeners get the touch without the entity.
     */
    public void addTouchListener(TouchListener listener) {
        // OnTouchHandlers also receive the entity; plain listeners receive only the type and
        // point.
        if (listener instanceof OnTouchHandler) {
            addTouchHandler((OnTouchHandler) listener);
        } else {
            touchListeners.add(listener);
        }
    }

    /**
     * Replaces all touch handlers with this one.
     */
    public void setTouchHandler(OnTouchHandler handler) {
        // This also drops the tracked click handler and any added click listeners from the list.
        touchHandlers.clear();
        touchHandlers.add(handler);
    }

    public void addDragListener(AbstractDragListener listener) {
        addTouchHandler(listener);
    }

    public void addClickListener(ClickListener listener) {
        // Each call wraps and adds a new handler that setClickListener never removes.
        addTouchHandler(ClickListenerFactory.create(listener));
    }

    /**
     * Replaces the click listener set before; listeners added with addClickListener stay.
     */
    public void setClickListener(ClickListener listener) {
        if (clickHandler != null) {
            touchHandlers.remove(clickHandler);
        }
        // A null listener only removes the previous one.
        clickHandler = listener != null ? ClickListenerFactory.create(listener) : null;
        if (clickHandler != null) {
            touchHandlers.add(clickHandler);
        }
    }

    /**
     * Replaces the click handler set before (as setClickListener).
     */
    public void setClickHandler(ClickHandler handler) {
        if (clickHandler != null) {
            touchHandlers.remove(clickHandler);
        }
        // The handler must also be an OnTouchHandler, or this cast throws; null just removes the
        // previous one.
        clickHandler = (OnTouchHandler) handler;
        if (clickHandler != null) {
            touchHandlers.add(clickHandler);
        }
    }

    /**
     * Called first on every touch of this entity; subclasses that listen to their own touches
     * override it.
     */
    public void onTouch(int type, float x, float y) {
    }

    /**
     * Hands a touch (type 1: down, 2: hold/drag, 3: up) to onTouch, the touch listeners and the
     * enabled touch handlers, in the order they were added.
     */
    public void handleTouch(int type, float x, float y) {
        // onTouch runs before any listener or handler, so a subclass sees the touch first.
        onTouch(type, x, y);
        // Iterates over copies, so a listener or handler may add or remove others during dispatch
        // without breaking the loop; changes take effect from the next touch.
        for (TouchListener listener : new ArrayList<TouchListener>(touchListeners)) {
            listener.onTouch(type, x, y);
        }
        for (OnTouchHandler handler : new ArrayList<OnTouchHandler>(touchHandlers)) {
            // Only TouchHandler instances can be disabled; any other handler always gets the
            // touch.
            if (handler instanceof TouchHandler && !((TouchHandler) handler).isEnabled()) {
                continue;
            }
            handler.onTouch(this, type, x, y);
        }
    }

    /**
     * Whether a touch on this entity stops here: it listens itself (a TouchListener), has plain
     * listeners or has an enabled handler that consumes touches.
     */
    public boolean consumesTouch() {
        // A subclass that implements TouchListener always consumes, even with no handlers.
        if (this instanceof TouchListener || !touchListeners.isEmpty()) {
            return true;
        }
        for (OnTouchHandler handler : touchHandlers) {
            if (handler instanceof TouchHandler && !((TouchHandler) handler).isEnabled()) {
                continue;
            }
            if (handler.consumesTouch()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls every click listener of this entity as if it had been clicked.
     */
    public void performClick() {
        for (OnTouchHandler handler : new ArrayList<OnTouchHandler>(touchHandlers)) {
            // Only handlers that implement ClickListener are called, with this entity; others are
            // skipped.
            if (handler instanceof ClickListener) {
                ((ClickListener) handler).onClick(this);
            }
        }
    }

    /**
     * Plays the press feedback (a down then an up at the centre) of the handlers that are not
     * click listeners.
     */
    public void pressDown() {
        for (OnTouchHandler handler : new ArrayList<OnTouchHandler>(touchHandlers)) {
            if (!(handler instanceof ClickListener)) {
                // Both events arrive back to back in the same call at the centre, so the feedback
                // ends in its released state.
                handler.onTouch(this, GameWorld.TOUCH_DOWN, getCenterX(), getCenterY());
                handler.onTouch(this, GameWorld.TOUCH_UP, getCenterX(), getCenterY());
            }
        }
    }
}
