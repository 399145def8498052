/*
 * Starts one headless application for the whole JVM, sends libGDX local files into a temporary
 * folder and registers the program's plugins, then checks what the registry holds. Static fields
 * keep the app and the file wrapper, so each later start call only puts them back in Gdx and
 * registers the plugins again. The tests cover the registry's public fields, a storage round trip,
 * list deserialization, a POST to a local stub server and a task that waits for a condition before
 * it runs.
 */
package com.obmebex.gdx.plugin;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.plugin.product.ProductInfo;
import com.obmebex.lib.gdx.core.init.CoreInitializer;
import com.obmebex.stub.server.GameServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class CoreInitializerTest {

	/**
	 * Also serves as the started flag: null until the first start call.
	 */
	static File localDir;
	private static Application app;
	private static Files localFiles;

	/**
	 * Starts one headless application for the plugin tests, with local storage in a temporary
	 * folder, and registers the program's plugins through CoreInitializer. Later calls put this
	 * application back in Gdx, in case another test replaced it.
	 */
	public static synchronized void start() throws Exception {
		// Plugins are registered again on every call, not only on the first.
		if (localDir != null) {
			Gdx.app = app;
			Gdx.files = localFiles;
			CoreInitializer.registerPlugins();
			return;
		}
		// A fresh folder for each JVM run keeps keys stored by earlier runs out of the tests.
		localDir = java.nio.file.Files.createTempDirectory("plugins-local").toFile();
		app = new HeadlessApplication(new ApplicationAdapter() {
		});
		// The headless backend's own Files, to which the wrapper below passes every non-local
		// request.
		final Files files = Gdx.files;
		localFiles = Gdx.files = new Files() {
			@Override
			public FileHandle getFileHandle(String path, FileType type) {
				// Only Local handles are redirected; every other type keeps the backend's
				// behaviour.
				return type == FileType.Local ? local(path) : files.getFileHandle(path, type);
			}

			@Override
			public FileHandle classpath(String path) {
				return files.classpath(path);
			}

			@Override
			public FileHandle internal(String path) {
				return files.internal(path);
			}

			@Override
			public FileHandle external(String path) {
				return files.external(path);
			}

			@Override
			public FileHandle absolute(String path) {
				return files.absolute(path);
			}

			@Override
			public FileHandle local(String path) {
				return new FileHandle(new File(localDir, path));
			}

			@Override
			public String getExternalStoragePath() {
				return files.getExternalStoragePath();
			}

			@Override
			public boolean isExternalStorageAvailable() {
				return true;
			}

			@Override
			public String getLocalStoragePath() {
				// Ends with a separator, so a file name can be appended straight to it.
				return localDir.getAbsolutePath() + "/";
			}

			@Override
			public boolean isLocalStorageAvailable() {
				return true;
			}
		};
		// Registered only after Gdx.files has been replaced.
		CoreInitializer.registerPlugins();
	}

	@Before
	public void setUp() throws Exception {
		start();
	}

	@Test
	public void startFillsEveryPluginTheJobsRead() throws Exception {
		// getFields lists public fields only, so each public static plugin slot must be filled.
		for (Field field : PluginRegistry.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				assertNotNull("PluginRegistry." + field.getName(), field.get(null));
			}
		}
		assertSame(PluginRegistry.storage, Plugins.storage);
		// storage and tasks are each one object under two names.
		assertSame(PluginRegistry.tasks, PluginRegistry.scheduler);
		assertNotNull(ServiceLocator.getNetwork());
		assertNotNull(ServiceLocator.get(RequestPlugin.class));
	}

	@Test
	public void storageRoundTrip() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("house", 2);
		// Holds on a first run because the temporary folder starts empty.
		assertFalse(PluginRegistry.storage.contains("round_trip"));
		PluginRegistry.storage.put("round_trip", map);
		PluginRegistry.storage.put("round_trip_text", "matown");

		assertTrue(PluginRegistry.storage.contains("round_trip"));
		// Written through PluginRegistry and read back through Plugins, which works because both
		// name the same storage.
		assertEquals(map, Plugins.storage.getObject("round_trip", HashMap.class));
		assertEquals("matown", PluginRegistry.storage.get("round_trip_text", String.class));

		// remove reports true because the key existed.
		assertTrue(PluginRegistry.storage.remove("round_trip"));
		assertFalse(PluginRegistry.storage.contains("round_trip"));
		assertNull(PluginRegistry.storage.get("round_trip", HashMap.class));
	}

	@Test
	public void serializerReadsAListIntoTheGivenClass() {
		// The input uses unquoted names and values, which the serializer accepts.
		List<ProductInfo> products = ServiceLocator.get(SerializationPlugin.class)
				.deserializeList(ProductInfo.class, "[{productId:bundle,purchased:true}]");
		assertEquals("bundle", products.get(0).getProductId());
		assertTrue(products.get(0).isPurchased());
	}

	@Test
	public void aPostRequestReachesTheServerAndItsAnswerComesBack() throws Exception {
		GameServerStub server = new GameServerStub(0);
		server.start();
		final String[] answer = new String[1];
		final CountDownLatch done = new CountDownLatch(1);
		try {
			ServiceLocator.get(RequestPlugin.class).request(server.getUrl() + "/payment/v2.0/users/logout/9999/device", "POST",
					new RequestPlugin.RequestCallback() {
						@Override
						public void onStart() {
						}

						@Override
						public void onHeader(String key, String value) {
						}

						@Override
						public void onResponse(int statusCode, byte[] responseBody, Throwable th) {
							// Joins the status and the body text, e.g. 200 user_not_exist.
							answer[0] = statusCode + " " + (responseBody == null ? null : new String(responseBody));
							done.countDown();
						}
					});
			// The answer arrives on another thread, so the test waits up to 5 s for it.
			assertTrue(done.await(5, TimeUnit.SECONDS));
		} finally {
			// Stopped even when the wait fails.
			server.stop();
		}
		assertEquals("200 user_not_exist", answer[0]);
	}

	@Test
	public void taskRunsLaterAndConditionIsWaitedFor() throws Exception {
		final boolean[] ready = {false};
		final CountDownLatch done = new CountDownLatch(1);
		final Thread[] ranOn = new Thread[1];
		// The outer task only registers the wait; the inner runnable holds back until ready is
		// true.
		PluginRegistry.tasks.execute(new Runnable() {
			@Override
			public void run() {
				PluginRegistry.tasks.waitUntil(new TaskPlugin.Condition() {
					@Override
					public boolean isSatisfied() {
						return ready[0];
					}
				}, new Runnable() {
					@Override
					public void run() {
						ranOn[0] = Thread.currentThread();
						done.countDown();
					}
				}, 0.05f);
			}
		});
		// No run within 300 ms shows that the task really waits while the condition is false.
		assertFalse(done.await(300, TimeUnit.MILLISECONDS));
		ready[0] = true;
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// the waiting task runs on the game thread
		assertEquals("HeadlessApplication", ranOn[0].getName());
	}
}
