package com.obmebex.gdx.widget;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.PlaceholderEntity;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.util.common.UsageEntry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A table's cells sit on its column widths; a scroll view springs back inside its content.
 */
public class WidgetLayoutTest {

    @BeforeClass
    public static void startHeadless() {
        // the world's camera uses libGDX's native matrix code, the scroll view's gestures its timer
        new HeadlessApplication(new ApplicationAdapter() {
        });
    }

    private static PlaceholderEntity cell(TableRow row, float width, float height) {
        PlaceholderEntity cell = new PlaceholderEntity();
        cell.setSize(width, height);
        row.addChild(cell);
        return cell;
    }

    @Test
    public void tableCellsFollowTheWidestCellOfEachColumn() {
        TableLayout table = new TableLayout();
        TableRow row1 = new TableRow();
        TableRow row2 = new TableRow();
        TableRow row3 = new TableRow();
        PlaceholderEntity a = cell(row1, 100, 30);
        PlaceholderEntity b = cell(row1, 50, 30);
        PlaceholderEntity c = cell(row2, 80, 20);
        PlaceholderEntity d = cell(row2, 120, 20);
        PlaceholderEntity e = cell(row3, 200, 10);
        e.setProperty(TableRow.SPAN, 2);
        e.setGravity(1);
        table.addChild(row1);
        table.addChild(row2);
        table.addChild(row3);

        table.update(0);

        assertEquals(100, table.getColumnWidths()[0], 0);
        assertEquals(120, table.getColumnWidths()[1], 0);
        assertEquals(0, a.getX(), 0);
        assertEquals(100, b.getX(), 0);
        assertEquals(0, c.getX(), 0);
        assertEquals(100, d.getX(), 0);
        assertEquals(30, c.getY(), 0);
        // spans both columns (220 wide) and is centred in them
        assertEquals(10, e.getX(), 0);
        assertEquals(50, e.getY(), 0);
        assertEquals(60, table.getHeight(), 0);
    }

    @Test
    public void scrollViewClampsADragToItsContent() {
        Tween.registerAccessor(UsageEntry.class, new FloatHolderAccessor());
        GameWorld world = new GameWorld(800, 600) {
        };
        PlaceholderEntity content = new PlaceholderEntity();
        content.setSize(100, 300);
        ScrollView scrollView = new ScrollView(content);
        scrollView.setLayoutHeight(100);
        world.addEntity(scrollView);

        // dragging up by 500 scrolls past the end (at most 300 - 100)
        scrollView.handleTouch(1, 50, 80);
        scrollView.handleTouch(2, 50, -420);
        assertEquals(500, scrollView.getScrollY(), 0);
        scrollView.handleTouch(3, 50, -420);
        world.getTweenManager().update(1);
        assertEquals(200, scrollView.getScrollY(), 0);

        // dragging down by 300 from there springs back to the top
        scrollView.handleTouch(1, 50, 10);
        scrollView.handleTouch(3, 50, 310);
        world.getTweenManager().update(1);
        assertEquals(0, scrollView.getScrollY(), 0);
    }
}
