/*
 * Builds small entity trees from placeholder entities and checks the group behaviour. The first
 * test covers z ordering, lookup by name, hit tests, a horizontal layout pass and alpha while
 * drawing. The second sends touches to a button inside a GameWorld and checks that a click fires
 * only for a release close to the press and still on the entity. The libGDX natives are loaded
 * once for the class because the world's camera needs them.
 */
package com.obmebex.gdx.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.widget.HorizontalLayout;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The entity tree: children in z order, find by name, hit tests, a layout pass, a click.
 */
public class EntityTreeTest {

    @BeforeClass
    public static void loadNatives() {
        // the world's camera uses libGDX's native matrix code
        GdxNativesLoader.load();
    }

    /**
     * Builds a named placeholder at the given position, size and z order, so each test line sets
     * up one entity.
     */
    private static PlaceholderEntity entity(String name, float x, float y, float width, float height, int zOrder) {
        PlaceholderEntity entity = new PlaceholderEntity(x, y);
        entity.setName(name);
        entity.setSize(width, height);
        entity.setZOrder(zOrder);
        return entity;
    }

    @Test
    public void childrenKeepZOrderAndAreFoundByNameAndPoint() {
        EntityGroup root = new EntityGroup();
        PlaceholderEntity back = entity("back", 0, 0, 100, 100, 5);
        PlaceholderEntity front = entity("front", 50, 50, 100, 100, 1);
        HorizontalLayout row = new HorizontalLayout();
        PlaceholderEntity a = entity("a", 0, 0, 40, 40, 0);
        PlaceholderEntity b = entity("b", 0, 0, 30, 20, 0);
        a.setMarginLeft(5);
        b.setGravity(80);
        row.addChild(a);
        row.addChild(b);
        row.setPosition(200, 10);
        root.addChild(back);
        root.addChild(front);
        root.addChild(row);

        // Children are kept sorted by ascending z order: row 0, front 1, back 5.
        assertEquals(Arrays.<Entity>asList(row, front, back), root.getChildren());
        front.setZOrder(9);
        // Changing a z order after the child was added sorts the list again, so front with 9 moves
        // to the end.
        assertEquals(Arrays.<Entity>asList(row, back, front), root.getChildren());

        assertSame(b, root.findEntity("b"));
        assertNull(root.findEntity("none"));

        // the top entity first; hidden ones are not hit
        assertEquals(Arrays.<Entity>asList(front, back), root.findEntitiesAt(60, 60));
        back.setVisibility(Entity.INVISIBLE);
        assertEquals(Arrays.<Entity>asList(front), root.findEntitiesAt(60, 60));

        // Removing a child also takes it out of name lookup and clears its parent.
        root.removeChild(front);
        assertNull(root.findEntity("front"));
        assertNull(front.getParent());

        // the top group lays the tree out: a after its margin at the top, b at the bottom
        root.update(0);
        // Width 75 = a's left margin 5 + a 40 + b 30; height 40 is the taller child. a.x = 200 + 5
        // = 205 and b.x = 205 + 40 = 245. b.y = 10 + 40 - 20 = 30 puts b against the bottom edge.
        assertEquals(75, row.getWidth(), 0);
        assertEquals(40, row.getHeight(), 0);
        assertEquals(205, a.getX(), 0);
        assertEquals(10, a.getY(), 0);
        assertEquals(245, b.getX(), 0);
        assertEquals(30, b.getY(), 0);

        // a group draws its children with its own alpha on top of theirs (a faded quiz dialog)
        final float[] drawn = new float[1];
        // The anonymous subclass records the alpha it sees while it is drawn, so the group's
        // effect can be checked without a real Batch.
        EntityGroup faded = new EntityGroup(new PlaceholderEntity(0, 0) {
            @Override
            public void draw(Batch batch) {
                drawn[0] = getAlpha();
            }
        });
        faded.getChild(0).setAlpha(0.5f);
        faded.setAlpha(0.5f);
        faded.draw(null);
        // During the draw the child sees 0.5 × 0.5 = 0.25, but afterwards its own alpha is 0.5
        // again.
        assertEquals(0.25f, drawn[0], 0);
        assertEquals(0.5f, faded.getChild(0).getAlpha(), 0);
    }

    @Test
    public void clickFiresOnlyWhenReleasedNearThePressOnTheEntity() {
        EntityGroup root = new EntityGroup();
        PlaceholderEntity button = entity("button", 50, 50, 100, 100, 0);
        root.addChild(button);
        // An empty anonymous subclass is enough to get a world 800 by 600 that the root can be
        // added to.
        GameWorld world = new GameWorld(800, 600) {
        };
        world.addEntity(root);
        final List<Entity> clicked = new ArrayList<Entity>();
        button.addClickListener(e -> clicked.add(e));

        // Press at (60, 60), then release at (62, 61): one or two units away and inside the button
        // (50..150), so exactly one click.
        button.handleTouch(1, 60, 60);
        button.handleTouch(3, 62, 61);
        assertEquals(Arrays.<Entity>asList(button), clicked);

        // moved too far, then released off the entity
        button.handleTouch(1, 60, 60);
        // (140, 140) is still on the button but 80 units from the press in both directions, and
        // (200, 60) is past its right edge at 150. Neither release adds a click.
        button.handleTouch(3, 140, 140);
        button.handleTouch(1, 60, 60);
        button.handleTouch(3, 200, 60);
        assertEquals(1, clicked.size());
    }
}
