/*
 * Checks that captureScreenRegion turns a y-down world rectangle into the bottom-up rows that
 * glReadPixels reads, using a mocked 800 by 600 display, a mocked GL and a world whose camera
 * points y down.
 */
package com.obmebex.gdx.graphicsutil;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.obmebex.gdx.game.GameScreen;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.game.HeadlessSupport;

import java.nio.Buffer;

import org.junit.Test;

public class PixmapUtilsTest {

	@Test
	public void aScreenRegionIsReadFromTheRowsCountedUpFromTheBottom() {
		GdxNativesLoader.load();
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(800);
		when(Gdx.graphics.getHeight()).thenReturn(600);
		Gdx.gl = Gdx.gl20 = HeadlessSupport.mockGl();
		OrthographicCamera camera = new OrthographicCamera();
		// true makes the camera y-down, so world row 0 is the top of the screen.
		camera.setToOrtho(true, 800, 600);
		GameWorld world = mock(GameWorld.class);
		when(world.getCamera()).thenReturn(camera);
		GameScreen screen = mock(GameScreen.class);
		when(screen.getGame()).thenReturn(world);

		// the world's rows 50 to 150, y down, are the frame buffer's rows 450 to 550
		PixmapUtils.captureScreenRegion(screen, 100, 50, 200, 100).dispose();
		// The first row is 600 - (50 + 100) = 450; x, width and height pass through unchanged.
		verify(Gdx.gl, atLeastOnce()).glReadPixels(eq(100), eq(450), eq(200), eq(100), anyInt(), anyInt(), any(Buffer.class));
	}
}
