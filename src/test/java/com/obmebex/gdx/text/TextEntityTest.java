/*
 * Lays out TextEntity text headlessly and checks its measured size. A 32-size line falls in a
 * plausible range, and doubling the text roughly doubles the width on one line. A wrap width
 * narrower than the doubled line breaks it onto more lines.
 */
package com.obmebex.gdx.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.lib.gdx.core.FontConfig;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextEntityTest {

	@BeforeClass
	public static void setUp() {
		new HeadlessApplication(new ApplicationAdapter() {});
		// A mocked GL20 lets the font's textures be created without a real graphics context.
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
	}

	@Test
	public void laysOutTextAtTheFontSizeAndWrapsAtTheWrapWidth() {
		TextEntity text = new TextEntity("Hello world", 32, Color.BLACK, FontConfig.fontArial);
		float width = text.getWidth();
		float height = text.getHeight();
		assertTrue(width > 100 && width < 300);
		assertTrue(height > 15 && height < 40);

		text.setText("Hello world Hello world");
		assertTrue(text.getWidth() > width * 1.8f);
		// The height is unchanged because the longer text still fits on one line while no wrap
		// width is set.
		assertEquals(height, text.getHeight(), 0.01f);

		// 1.2 times one "Hello world" is narrower than two of them (over 1.8 times), so the text
		// must wrap onto at least two lines.
		text.setWrapWidth((int) (width * 1.2f));
		assertTrue(text.getWidth() <= width * 1.2f);
		assertTrue(text.getHeight() > height * 1.8f);
	}
}
