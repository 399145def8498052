/*
 * Runs the whole game headlessly from its desktop start against a local GameServerStub and walks
 * the bundle purchase and download. It logs in, marks the bundle paid on the server and syncs
 * purchases. It then taps house 2, waits for the download dialog to finish, taps again and checks
 * that house 2's first room loads from the downloaded files. A Files proxy redirects local file
 * access to a temporary folder. Work touching game state is queued on the application thread
 * through onApp, while the test thread polls with waitFor.
 */
package com.obmebex.lib.gdx.core.iap;

import static com.obmebex.gdx.game.HeadlessSupport.endingAudio;
import static com.obmebex.gdx.game.HeadlessSupport.mockGl;
import static com.obmebex.gdx.game.HeadlessSupport.onApp;
import static com.obmebex.gdx.game.HeadlessSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.event.EventSubscriber;
import com.obmebex.gdx.event.ProgressEvent;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.UserPlugin;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.gdx.touch.OnTouchHandler;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.lib.gdx.core.ui.dialog.download.UiDialogDownloadGame;
import com.obmebex.lms.matown.billing.MatownVersionRegistry;
import com.obmebex.lms.matown.desktop.DesktopLauncher;
import com.obmebex.lms.matown.game.house2.room1.GameHouse2Room1Game;
import com.obmebex.lms.matown.ui.map.UiMapGame;
import com.obmebex.lms.matown.ui.map.entity.UiMapHouseEntity;
import com.obmebex.stub.server.GameServerStub;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The house bundle on the desktop start, headless: past the purchase gate only through the
 * test's own markPaid on the server stand-in, a tap on house 2 downloads the bundle from the stand-in's
 * file server with the download dialog, unpacks it into local storage, writes the marker, deletes the
 * zip, and house 2's first room then loads the downloaded files.
 */
public class HouseBundleDownloadTest {

	/**
	 * Static so the class-level AfterClass hook can stop it, even though it is created inside the
	 * test.
	 */
	private static GameServerStub server;

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Test
	public void paidBundleDownloadsFromTheMapAndHouseTwoLoadsIt() throws Exception {
		// Port 0 is passed and the actual address read back with getUrl, then published through
		// the matown.server system property before the game starts.
		server = new GameServerStub(0);
		server.start();
		System.setProperty("matown.server", server.getUrl());
		File local = java.nio.file.Files.createTempDirectory("matown-local").toFile();
		GameEngine engine = GameEngine.getInstance();
		// GL is mocked before the headless application starts the engine.
		Gdx.gl = Gdx.gl20 = mockGl();
		new HeadlessApplication(engine, new HeadlessApplicationConfiguration());
		Gdx.audio = endingAudio();
		// The original Files is kept for the proxy below. local(name) becomes a FileHandle under
		// the temporary folder, and getLocalStoragePath returns that folder with a trailing slash.
		// Every other method is forwarded to the original.
		Files files = Gdx.files;
		// local storage (saves, the download) in a temporary folder
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class}, (proxy, method, args) ->
				method.getName().equals("local") ? new FileHandle(new File(local, (String) args[0]))
						: method.getName().equals("getLocalStoragePath") ? local.getPath() + "/" : method.invoke(files, args));
		// The desktop start runs on the application thread, and waitFor then blocks until the map
		// is the current game.
		onApp(DesktopLauncher::start);
		waitFor(() -> engine.getCurrentGame() == UiMapGame.getInstance());
		UiMapHouseEntity house2 = house(2);
		// Starting unpaid means the later change to purchased can only come from the steps below.
		assertFalse(house2.isPurchased());

		// the purchase gate: a user logs in, the test's own call marks the bundle paid, the products sync
		BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
		// The login callback puts its result in the queue. poll gives null after 5 seconds, which
		// fails the instanceof check, so a hung login fails the test instead of blocking it.
		onApp(() -> PluginRegistry.userPlugin.login("13900000012", "tel", "13900000012", new UserPlugin.LoginCallback() {
			public void onSuccess(UserInfo userInfo) { results.add(userInfo); }
			public void onFailure(Throwable throwable) { results.add(throwable); }
		}));
		assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof UserInfo);
		// markPaid uses the user id that the login just set, and purchasePlugin.start then syncs
		// the paid state back into the game.
		server.markPaid(PluginRegistry.userPlugin.getUserId(), "matown", "bundle");
		PluginRegistry.purchasePlugin.start(new StartCallback() {
			public void onSuccess() { results.add("synced"); }
			public void onFailure(Throwable caught) { results.add(caught); }
		});
		assertEquals("synced", results.poll(5, TimeUnit.SECONDS));

		// A one-element array lets the lambda keep the last reported progress, which must end at
		// 1.
		float[] progress = new float[1];
		// Subscribing and clicking run in one application-thread task, so no progress event can
		// arrive before the subscriber exists.
		onApp(() -> {
			PluginRegistry.eventBus.register(new EventSubscriber() {
				public void onEvent(Object event) { progress[0] = ((ProgressEvent) event).getProgress(); }
				public Class[] getEventTypes() { return new Class[]{ProgressEvent.class}; }
			});
			click(house2);
		});
		assertTrue("download dialog", engine.isDialogShown(UiDialogDownloadGame.getInstance()));
		// The bundle's file names carry the version registered in MatownVersionRegistry.
		String bundle = "bundle-" + MatownVersionRegistry.getVersion("bundle");
		// The download counts as finished only when the marker file exists and the dialog has
		// closed; both are waited for together.
		waitFor(() -> new File(local, bundle + ".marker.txt").exists() && !engine.isDialogShown(UiDialogDownloadGame.getInstance()));
		assertEquals(1f, progress[0], 0.001f);
		assertFalse(new File(local, bundle + ".zip").exists());
		// A file from another house in the bundle shows that the archive was unpacked into local
		// storage, not just downloaded.
		assertTrue(new File(local, "matown/game/house8/room5/room.json").isFile());
		assertTrue(house2.isPurchased());

		onApp(() -> click(house2));
		waitFor(() -> engine.getCurrentGame() == GameHouse2Room1Game.getInstance() && GameHouse2Room1Game.getInstance().getWorld() != null);
		// The resolver maps the room's asset path to the copy in the temporary folder, so the room
		// is read from the download.
		assertEquals(new File(local, "matown/game/house2/room1/room.json"), AssetFileResolver.resolve("matown/game/house2/room1/room.json").file());
	}

	/**
	 * Returns the number-th UiMapHouseEntity in the world's entity order, counting from 1; found
	 * is raised only for house entities.
	 */
	private static UiMapHouseEntity house(int number) {
		int found = 0;
		for (Entity entity : UiMapGame.getInstance().getWorld().getEntities()) {
			if (entity instanceof UiMapHouseEntity && ++found == number) {
				return (UiMapHouseEntity) entity;
			}
		}
		throw new AssertionError("house " + number);
	}

	/**
	 * Calls onClick, passing the entity, on every ClickListener among its touch handlers, so the
	 * click does not depend on layout or viewport mapping.
	 */
	private static void click(Entity entity) {
		for (OnTouchHandler handler : entity.getTouchHandlers()) {
			if (handler instanceof ClickListener) {
				((ClickListener) handler).onClick(entity);
			}
		}
	}
}
