/*
 * Groups entities so the group behaves as one Entity: its bounds are the box around all members,
 * and moving it moves every member by the same offset. updateBounds recomputes the box and records
 * each member's offset from its corner; setX and setY then place members at the new corner plus
 * those offsets. Adding or removing through this class refreshes both. Property setters such as
 * scale, alpha, rotation, z-order, visibility and enabled copy the same value to each member. The
 * set itself draws and updates nothing.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EntitySet extends Entity {

    /**
     * Members in insertion order. The list may hold null entries, which the bounds code skips.
     */
    private List<Entity> mEntities;

    /**
     * Offset of each member from the set's bottom-left corner, rebuilt on every updateBounds and
     * read by the setX and setY overrides.
     */
    private HashMap<Entity, Vector2> mRelativePositions = new HashMap<Entity, Vector2>();

    /**
     * Takes the world of the first non-null entity that has one, then copies the array into a
     * growable list so later adds and removes work.
     */
    public EntitySet(Entity... entities) {
        // adopt the world of the first entity that has one
        for (int i = 0; i < entities.length; i++) {
            if (entities[i] != null && entities[i].getWorld() != null) {
                setWorld(entities[i].getWorld());
                break;
            }
        }

        mEntities = new ArrayList<Entity>(Arrays.asList(entities));
        updateBounds();
    }

    public EntitySet(List<Entity> entities) {
        this(entities.toArray(new Entity[0]));
    }

    /**
     * Returns the live list. Changing it directly skips updateBounds, so the bounds and stored
     * offsets stay stale until that is called.
     */
    public List<Entity> getEntities() {
        return mEntities;
    }

    public Entity getEntity(int index) {
        return getEntities().get(index);
    }

    public boolean containsEntity(Entity entity) {
        return getEntities().contains(entity);
    }

    /**
     * Adopts the new member's world only if the set has none yet, then refreshes bounds so the
     * member is included in later moves.
     */
    public boolean addEntity(Entity entity) {
        boolean result = mEntities.add(entity);

        if (getWorld() == null && entity.getWorld() != null) {
            setWorld(entity.getWorld());
        }

        updateBounds();
        return result;
    }

    public boolean addEntities(Entity... entities) {
        boolean result = true;
        for (int i = 0; i < entities.length; i++) {
            Entity entity = entities[i];
            if (result && addEntity(entity)) {
                result = true;
            } else {
                result = false;
            }
        }

        updateBounds();
        return result;
    }

    public boolean removeEntity(Entity entity) {
        boolean result = mEntities.remove(entity);
        updateBounds();
        return result;
    }

    public void removeAllFromParent() {
        for (int i = 0; i < mEntities.size(); i++) {
            Entity entity = mEntities.get(i);
            entity.getWorld().removeEntity(entity);
        }
    }

    /**
     * Builds the union box. For example, members at (10,20) sized 5x5 and (30,5) sized 10x10 give
     * x 10, y 5, width 40-10=30 and height 25-5=20, with offsets (0,15) and (20,0). With no
     * non-null members, x and y stay at Float.MAX_VALUE and width and height go to negative
     * infinity.
     */
    public void updateBounds() {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;

        for (int i = 0; i < mEntities.size(); i++) {
            Entity entity = mEntities.get(i);
            if (entity != null) {
                if (entity.getX() < minX) {
                    minX = entity.getX();
                }
                if (entity.getY() < minY) {
                    minY = entity.getY();
                }
                if (entity.getX() + entity.getWidth() > maxX) {
                    maxX = entity.getX() + entity.getWidth();
                }
                if (entity.getY() + entity.getHeight() > maxY) {
                    maxY = entity.getY() + entity.getHeight();
                }
            }
        }

        // Calls the superclass setters so the box is stored without the setX and setY overrides
        // repositioning members from the old offsets.
        super.setX(minX);
        super.setY(minY);
        super.setWidth(maxX - minX);
        super.setHeight(maxY - minY);

        // Offsets are taken only after the new corner is stored, so each equals the member's
        // position minus the fresh corner.
        mRelativePositions.clear();
        for (int i = 0; i < mEntities.size(); i++) {
            Entity entity = mEntities.get(i);
            if (entity != null) {
                Vector2 relative = new Vector2(entity.getX() - getX(), entity.getY() - getY());
                mRelativePositions.put(entity, relative);
            }
        }
    }

    @Override
    public void draw(Batch batch) {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        for (Entity entity : mEntities) {
            entity.setEnabled(isEnabled);
        }
    }

    @Override
    public void setZOrder(int zOrder) {
        super.setZOrder(zOrder);
        for (int i = 0; i < mEntities.size(); i++) {
            mEntities.get(i).setZOrder(zOrder);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        for (int i = 0; i < mEntities.size(); i++) {
            mEntities.get(i).setVisibility(visibility);
        }
    }

    /**
     * @override Sets the origin of the set and gives each child the same absolute origin
     */
    @Override
    public void setOrigin(float x, float y) {
        // The origin is given relative to the set's corner, and each member gets that same point
        // relative to its own corner. For example, a set at (10,5) with origin (15,10) puts the
        // point at (25,15), so a member at (30,5) gets origin (-5,10).
        super.setOrigin(x, y);
        float absX = getX() + x;
        float absY = getY() + y;
        for (int i = 0; i < mEntities.size(); i++) {
            mEntities.get(i).setOrigin(absX - mEntities.get(i).getX(), absY - mEntities.get(i).getY());
        }
    }

    /**
     * @override Sets scale on all child entities
     */
    @Override
    public void setScale(float scale) {
        // Each member gets the same absolute scale, not one multiplied by its own; alpha,
        // rotation, z-order and visibility follow the same pattern.
        super.setScale(scale);
        for (int i = 0; i < mEntities.size(); i++) {
            mEntities.get(i).setScale(scale);
        }
    }

    /**
     * @override Sets alpha on all child entities
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        for (int i = 0; i < mEntities.size(); i++) {
            mEntities.get(i).setAlpha(alpha);
        }
    }

    /**
     * @override Sets rotation on all child entities
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        for (int i = 0; i < mEntities.size(); i++) {
            mEntities.get(i).setRotation(rotation);
        }
    }

    @Override
    public void setX(float x) {
        // The superclass stores the new x first, since applyRelativeX reads it back through getX.
        super.setX(x);
        applyRelativeX();
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        applyRelativeY();
    }

    private void applyRelativeX() {
        for (int i = 0; i < mEntities.size(); i++) {
            Entity entity = mEntities.get(i);
            // Members missing from the offset map, such as ones added straight to the list since
            // the last updateBounds, keep their position.
            if (entity != null && mRelativePositions.containsKey(entity)) {
                Vector2 relative = mRelativePositions.get(entity);
                entity.setX(getX() + relative.x);
            }
        }
    }

    private void applyRelativeY() {
        for (int i = 0; i < mEntities.size(); i++) {
            Entity entity = mEntities.get(i);
            if (entity != null && mRelativePositions.containsKey(entity)) {
                Vector2 relative = mRelativePositions.get(entity);
                entity.setY(getY() + relative.y);
            }
        }
    }
}
