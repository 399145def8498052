/*
 * Exercises layout and input widgets on one headless application with mocked GL, shared by the
 * whole class through the static setup. It covers TableLayout column sizing and row stacking, and
 * ScrollView drag clamping through the world's tween manager. It also covers a tap routed through
 * a ScrollView to its content's click listener, and TextFieldEntity max-length truncation while
 * its IME is shown.
 */
package com.obmebex.gdx.widget;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.game.HeadlessSupport;
import com.obmebex.gdx.touch.InputHandler;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.util.common.UsageEntry;
import com.obmebex.lib.gdx.core.FontConfig;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table's cells sit on its column widths; a scroll view springs back inside its content and
 * passes taps on to its rows; a text field keeps what is typed up to its max length.
 */
public class WidgetLayoutTest {

    @BeforeClass
    public static void startHeadless() {
        // the world's camera uses libGDX's native matrix code, the scroll view's gestures its timer
        new HeadlessApplication(new ApplicationAdapter() {
        });
        // the viewport and the text field's font textures
        Gdx.gl = Gdx.gl20 = HeadlessSupport.mockGl();
    }

    /**
     * Creates a sized placeholder and appends it as the row's next cell, so call order decides the
     * column it lands in.
     */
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

        // Each column takes its widest cell: column 0 is max(100, 80) = 100 and column 1 is
        // max(50, 120) = 120. The spanning cell's 200 fits within 100 + 120 and leaves them as
        // they are.
        assertEquals(100, table.getColumnWidths()[0], 0);
        assertEquals(120, table.getColumnWidths()[1], 0);
        assertEquals(0, a.getX(), 0);
        // Second-column cells start at column 0's width, 100, whatever their own width.
        assertEquals(100, b.getX(), 0);
        assertEquals(0, c.getX(), 0);
        assertEquals(100, d.getX(), 0);
        // Rows stack by their cell heights: row 1 at 0, row 2 at 30, row 3 at 30 + 20 = 50. The
        // table height is 30 + 20 + 10 = 60.
        assertEquals(30, c.getY(), 0);
        // spans both columns (220 wide) and is centred in them
        assertEquals(10, e.getX(), 0);
        assertEquals(50, e.getY(), 0);
        assertEquals(60, table.getHeight(), 0);
    }

    @Test
    public void scrollViewClampsADragToItsContent() {
        // Tween.registerAccessor maps UsageEntry to FloatHolderAccessor in the tween engine's
        // global table before the scroll view is built.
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
        // The drag moves y from 80 to -420, 500 units, and while the finger is down the scroll
        // follows it unclamped.
        scrollView.handleTouch(2, 50, -420);
        assertEquals(500, scrollView.getScrollY(), 0);
        // Releasing (action 3) hands over to the tween, and one second of updates settles it at
        // the limit: content height 300 minus view height 100 = 200.
        scrollView.handleTouch(3, 50, -420);
        world.getTweenManager().update(1);
        assertEquals(200, scrollView.getScrollY(), 0);

        // dragging down by 300 from there springs back to the top
        scrollView.handleTouch(1, 50, 10);
        // From 200, a drag from y 10 to 310 takes the scroll to -100, and the release springs it
        // back to 0, the top.
        scrollView.handleTouch(3, 50, 310);
        world.getTweenManager().update(1);
        assertEquals(0, scrollView.getScrollY(), 0);
    }

    @Test
    public void aTapOnAScrollViewRowReachesTheRow() {
        GameWorld world = new GameWorld(800, 600) {
        };
        // resize gives the viewport its screen size before unproject maps the tap into world
        // coordinates.
        world.resize(800, 600);
        PlaceholderEntity row = new PlaceholderEntity();
        row.setSize(100, 300);
        List<Entity> clicked = new ArrayList<Entity>();
        row.addClickListener(clicked::add);
        ScrollView scrollView = new ScrollView(row);
        scrollView.setLayoutHeight(100);
        // centred under the tap at (50, 50), wherever the headless screen maps it
        Vector2 tap = world.getViewport().unproject(new Vector2(50, 50));
        // Offsetting by 50 each way puts the tap at the middle of a view 100 high.
        scrollView.setPosition(tap.x - 50, tap.y - 50);
        world.addEntity(scrollView);
        world.update(0);

        world.touchDown(50, 50, 0, 0);
        world.touchUp(50, 50, 0, 0);
        // A press and release with no movement in between is not taken as a scroll, so the wrapped
        // row gets the click.
        assertEquals(Arrays.<Entity>asList(row), clicked);
    }

    @Test
    public void typingPastMaxLengthKeepsTheTypedTextCutAtMaxLength() {
        TextFieldEntity field = new TextFieldEntity("", 32, Color.BLACK, FontConfig.fontSourceSans);
        field.setMaxLength(4);
        // Typed characters reach the field through the shared InputHandler while its IME is shown;
        // the fifth one, e, is dropped by the 4-character limit.
        field.showIme();
        for (char c : "abcde".toCharArray()) {
            InputHandler.getInstance().keyTyped(c);
        }
        field.hideIme();
        assertEquals("abcd", field.getText());
    }
}
