package com.obmebex.gdx.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.gdx.assets.AssetFileResolver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class TextEntityTest {

	private static HeadlessApplication application;
	private static Path root;

	@BeforeClass
	public static void setUp() throws Exception {
		application = new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		root = Files.createTempDirectory("fonts");
		Files.createDirectories(root.resolve("shared/font"));
		Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(),
				root.resolve("shared/font/dejavu.ttf"));
		System.setProperty(AssetFileResolver.ROOT_PROPERTY, root.toString());
	}

	@AfterClass
	public static void tearDown() {
		System.clearProperty(AssetFileResolver.ROOT_PROPERTY);
		application.exit();
	}

	@Test
	public void laysOutTextAtTheFontSizeAndWrapsAtTheWrapWidth() {
		TextEntity text = new TextEntity("Hello world", 32, Color.BLACK, new FontInfo("DejaVu", "shared/font/dejavu.ttf"));
		float width = text.getWidth();
		float height = text.getHeight();
		assertTrue(width > 100 && width < 300);
		assertTrue(height > 15 && height < 40);

		text.setText("Hello world Hello world");
		assertTrue(text.getWidth() > width * 1.8f);
		assertEquals(height, text.getHeight(), 0.01f);

		text.setWrapWidth((int) (width * 1.2f));
		assertTrue(text.getWidth() <= width * 1.2f);
		assertTrue(text.getHeight() > height * 1.8f);
	}
}
