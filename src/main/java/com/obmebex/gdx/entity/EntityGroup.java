/*
 * Tree node that owns child entities in a sorted list, passes ticks and draws down to them, and
 * collects touch hits from the top child down. Each update ticks every child, then only the root
 * runs the layout pass, and then updateScreenBounds runs when the bounds moved or were flagged.
 * Children take this group as parent and, when it has one, its world; their z-order changes come
 * back through onChildZOrderChanged so the list stays sorted.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.game.DrawOrder;
import com.obmebex.gdx.game.GameWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity holding child entities, kept sorted by z order (equal z orders in the order added). It
 * updates and draws its visible children in that order.
 *
 * Layouts override measure() (set the group's own size) and layout() (place the children). The
 * top group of a tree runs the layout pass after each update: measure() bottom-up (children before
 * their parent), then layout() top-down (a parent places its children before they place theirs).
 */
public class EntityGroup extends Entity {

    /**
     * Index 0 draws first and so lies at the bottom; findEntitiesAt walks from the end to reach
     * the top child first.
     */
    @SuppressWarnings("unchecked")
    protected List<Entity> children = new DrawOrder();

    /**
     * Cursor the layouts use while walking the children.
     */
    protected Entity currentChild;

    /**
     * Set to force updateScreenBounds() on the next update; it also runs when the bounds change.
     */
    public boolean mBoundsChanged = true;

    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected int spacing;

    /**
     * Starts at zero, but mBoundsChanged starts true, so the first update always calls
     * updateScreenBounds.
     */
    private Rectangle mLastBounds = new Rectangle();

    public EntityGroup() {
        super();
    }

    public EntityGroup(Entity... children) {
        super();
        for (int i = 0; i < children.length; i++) {
            addChild(children[i]);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Children
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Adds the child in z order; it takes this group as parent and this group's world.
     */
    public boolean addChild(Entity child) {
        // The world is passed on only when this group has one; otherwise the child's getWorld
        // reaches it through the parent later. Set the z order before adding, or later through
        // setZOrder.
        child.setParent(this);
        if (mWorld != null) {
            child.setWorld(mWorld);
        }
        return children.add(child);
    }

    public void addEntity(Entity entity) {
        addChild(entity);
    }

    public boolean removeChild(Entity child) {
        boolean removed = children.remove(child);
        if (removed) {
            // Only the parent is cleared; a world the child was given stays set.
            child.setParent(null);
        }
        return removed;
    }

    /**
     * The child at the index, or null when there is none.
     */
    public Entity getChild(int index) {
        if (index < 0 || index >= children.size()) {
            return null;
        }
        return children.get(index);
    }

    public List<Entity> getChildren() {
        return children;
    }

    /**
     * The first entity with the name in this group's tree (children before grandchildren), or
     * null.
     */
    public Entity findEntity(String name) {
        // Direct children are checked first, then each child group is searched depth-first, so a
        // grandchild in the first group is found before one in the second. name must not be null.
        for (int i = 0; i < children.size(); i++) {
            if (name.equals(children.get(i).getName())) {
                return children.get(i);
            }
        }
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof EntityGroup) {
                Entity found = ((EntityGroup) children.get(i)).findEntity(name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void onChildZOrderChanged(Entity child) {
        // Removing and re-adding re-inserts the child at its new z-order place; a child not in the
        // list is left out.
        if (children.remove(child)) {
            children.add(child);
        }
    }

    @Override
    public void setWorld(GameWorld world) {
        // Pushes the world, null included, down the whole tree, replacing any world a descendant
        // had.
        super.setWorld(world);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setWorld(world);
        }
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Touch
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Entities under the point: this group when it contains the point, then the children from the
     * top one down (groups give their own hits). Nothing when this group is hidden or not
     * touchable; hidden or untouchable children are skipped.
     */
    public List<Entity> findEntitiesAt(float x, float y) {
        List<Entity> entities = new ArrayList<Entity>();
        // A hidden or untouchable group hides its whole subtree from touch.
        if (getVisibility() != VISIBLE || !isTouchEnabled()) {
            return entities;
        }
        // The group itself comes before its children in the list.
        if (containsPoint(x, y)) {
            entities.add(this);
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            Entity child = children.get(i);
            if (child.getVisibility() != VISIBLE || !child.isTouchEnabled()) {
                continue;
            }
            if (child instanceof EntityGroup) {
                // A nested group's hits are added even when the point lies outside that group's
                // own touch bound.
                entities.addAll(((EntityGroup) child).findEntities(x, y));
            } else if (child.containsPoint(x, y)) {
                entities.add(child);
            }
        }
        return entities;
    }

    public List<Entity> findEntities(float x, float y) {
        return findEntitiesAt(x, y);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Layout
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Sets this group's size; called after the children were measured.
     */
    public void measure() {
        resolveSize();
    }

    /**
     * Places the children; the plain group leaves them where they are.
     */
    public void layout() {
    }

    public void resolveSize() {
    }

    /**
     * Called when the group's bounds changed or mBoundsChanged was set.
     */
    public void updateScreenBounds() {
    }

    /**
     * Measures this group's tree bottom-up, then lays it out top-down.
     */
    public void doLayout() {
        measureTree();
        layoutTree();
    }

    private void measureTree() {
        // Child groups are measured first, so this group's measure() sees their final sizes.
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof EntityGroup) {
                ((EntityGroup) children.get(i)).measureTree();
            }
        }
        measure();
    }

    private void layoutTree() {
        // The parent places its children before they place theirs, so each layout() works from its
        // final position.
        layout();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof EntityGroup) {
                ((EntityGroup) children.get(i)).layoutTree();
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Frame
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Ticks the children; the top group of the tree then lays the tree out.
     */
    @Override
    public void update(float delta) {
        // Every child is ticked, hidden ones too; currentChild is left on the last child.
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            currentChild.tick(delta);
        }
        // Only the root runs the pass, once per frame after all children have ticked; nested
        // groups get measured and laid out through it.
        if (getParent() == null) {
            doLayout();
        }
        // Exact float comparison, so any movement at all triggers it.
        if (mBoundsChanged || mLastBounds.x != getX() || mLastBounds.y != getY()
                || mLastBounds.width != getWidth() || mLastBounds.height != getHeight()) {
            mLastBounds.set(getX(), getY(), getWidth(), getHeight());
            // Cleared before the callback, so setting it inside updateScreenBounds forces another
            // call on the next update.
            mBoundsChanged = false;
            updateScreenBounds();
        }
    }

    @Override
    public void draw(Batch batch) {
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            // Hidden children are skipped here but were still ticked in update.
            if (currentChild.isVisible()) {
                // the child draws with the group's alpha on top of its own
                float childAlpha = currentChild.getAlpha();
                // Group alpha 0.5 and child 0.8 draw at 0.4; nested groups multiply down the
                // chain.
                currentChild.setAlpha(childAlpha * getAlpha());
                currentChild.draw(batch);
                // Restoring keeps the child's own alpha from shrinking a little more on every
                // frame.
                currentChild.setAlpha(childAlpha);
            }
        }
    }
}
