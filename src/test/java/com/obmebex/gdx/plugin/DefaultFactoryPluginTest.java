/*
 * Checks that DefaultFactoryPlugin finds the item infos that sit in a game class's package, and
 * that it makes a game from a class directory by calling the class's static newInstance, using a
 * class compiled during the test.
 */
package com.obmebex.gdx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.plugin.items.ItemInfo;

import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Test;

public class DefaultFactoryPluginTest {

	@Test
	public void itemInfosOfTheGamesPackageAreReturned() {
		// The test ItemInfo in the game's package holds one entry, door.
		JadeItemInfo[] infos = new DefaultFactoryPlugin().loadItemInfos(new ItemInfo.Game());
		assertEquals(1, infos.length);
		assertEquals("door", infos[0].Name);
	}

	@Test
	public void aGameInTheClassDirectoryIsMadeThroughItsNewInstance() throws Exception {
		// a game class that only the class directory holds, compiled here against the test classpath
		File dir = new File("target/extra-games");
		File source = new File(dir, "extra/ExtraGame.java");
		source.getParentFile().mkdirs();
		Files.write(source.toPath(), ("package extra;\n"
				+ "public class ExtraGame extends com.obmebex.gdx.plugin.items.ItemInfo.Game {\n"
				+ "    public static ExtraGame newInstance() { return new ExtraGame(); }\n"
				+ "}\n").getBytes("UTF-8"));
		// Returns 0 on success; getSystemJavaCompiler gives null on a runtime without a compiler,
		// so this needs a JDK.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), source.getPath()));
		// Only the class file is left in the directory.
		assertTrue(source.delete());
		Gdx.files = new HeadlessFiles();

		DefaultFactoryPlugin factory = new DefaultFactoryPlugin();
		// Points at target/extra-games, where extra/ExtraGame.class now lies.
		factory.setClassDirectory(dir.getPath());
		assertNotNull(factory.getGame("extra.ExtraGame"));
	}
}
