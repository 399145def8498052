package com.obmebex.gdx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.event.EventSubscriber;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The house bundle download (job 7): DownloadableContentPlugin -> DownloadManager -> UnzipManager,
 * against a loopback file server.
 */
public class DownloadableContentPluginTest {

	static final String ZIP = "bundle-1.0.zip";
	static final String MARKER = "bundle-1.0.marker.txt";

	private HttpServer server;
	private final AtomicInteger requests = new AtomicInteger();
	private volatile byte[] body;
	private volatile CountDownLatch release;
	private final BlockingQueue<String> listener = new LinkedBlockingQueue<String>();
	private final BlockingQueue<DLCInstallEvent> events = new LinkedBlockingQueue<DLCInstallEvent>();
	private final List<String> toasts = new java.util.concurrent.CopyOnWriteArrayList<String>();
	private Notifier notifier;
	private EventSubscriber subscriber;

	@Before
	public void setUp() throws Exception {
		CoreInitializerTest.start();
		PluginRegistry.moduleManager.register(new TestModule());
		body = zip();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.incrementAndGet();
				if (!exchange.getRequestURI().getPath().equals("/test/v1.0/package/" + ZIP)) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				byte[] data = body;
				exchange.sendResponseHeaders(200, release != null ? data.length * 100 : data.length);
				OutputStream out = exchange.getResponseBody();
				try {
					out.write(data);
					out.flush();
					if (release != null) {
						release.await(10, TimeUnit.SECONDS);
					}
				} catch (InterruptedException e) {
				} catch (IOException e) {
				}
				exchange.close();
			}
		});
		server.start();
		ServerConfig.ossBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		subscriber = new EventSubscriber() {
			@Override
			public void onEvent(Object event) {
				events.add((DLCInstallEvent) event);
			}

			@Override
			public Class[] getEventTypes() {
				return new Class[]{DLCInstallEvent.class};
			}
		};
		PluginRegistry.eventBus.register(subscriber);
		notifier = ServiceLocator.getNotifier();
		ServiceLocator.register(Notifier.class, (Notifier) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[]{Notifier.class}, (proxy, method, args) -> {
					if (method.getName().equals("showToast")) {
						toasts.add((String) args[0]);
					}
					return null;
				}));
	}

	@After
	public void tearDown() throws Exception {
		if (release != null) {
			release.countDown();
		}
		server.stop(0);
		// the bus is used on the game thread
		final CountDownLatch unregistered = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				PluginRegistry.eventBus.unregister(subscriber);
				unregistered.countDown();
			}
		});
		unregistered.await(5, TimeUnit.SECONDS);
		ServiceLocator.register(Notifier.class, notifier);
		new File(CoreInitializerTest.localDir, MARKER).delete();
		new File(CoreInitializerTest.localDir, ZIP).delete();
	}

	@Test
	public void downloadUnzipsWritesMarkerAndPostsEvent() throws Exception {
		assertFalse(PluginRegistry.downloadPlugin.isDownloaded("test", "bundle"));

		PluginRegistry.downloadPlugin.download("test", "bundle", new Listener());

		assertEquals("complete", awaitEnd());
		assertTrue(PluginRegistry.downloadPlugin.isDownloaded("test", "bundle"));
		assertEquals("room", read(new File(CoreInitializerTest.localDir, "test/house2/room1/room.json")));
		assertFalse(new File(CoreInitializerTest.localDir, ZIP).exists());
		assertTrue(events.poll(5, TimeUnit.SECONDS).isSuccess());
	}

	@Test
	public void cancelledDownloadLeavesNoMarker() throws Exception {
		release = new CountDownLatch(1);
		PluginRegistry.downloadPlugin.download("test", "bundle", new Listener());
		assertTrue(listener.poll(10, TimeUnit.SECONDS).startsWith("progress"));

		PluginRegistry.downloadPlugin.cancel();

		assertEquals("cancel", awaitEnd());
		assertFalse(PluginRegistry.downloadPlugin.isDownloaded("test", "bundle"));
		assertFalse(new File(CoreInitializerTest.localDir, ZIP).exists());
		assertTrue(events.poll(5, TimeUnit.SECONDS).getError() instanceof DLCInstallEvent.DLCInstallCancelledException);
	}

	@Test
	public void brokenZipIsDeletedAndDownloadedAgain() throws Exception {
		FileOutputStream out = new FileOutputStream(new File(CoreInitializerTest.localDir, ZIP));
		out.write("not a zip".getBytes("UTF-8"));
		out.close();

		PluginRegistry.downloadPlugin.download("test", "bundle", new Listener());

		assertEquals("complete", awaitEnd());
		assertTrue(events.poll(5, TimeUnit.SECONDS).isSuccess());
		assertEquals(1, toasts.size());
		assertEquals(1, requests.get());
		assertTrue(PluginRegistry.downloadPlugin.isDownloaded("test", "bundle"));
	}

	/** the first listener call that is not progress */
	private String awaitEnd() throws InterruptedException {
		String call;
		do {
			call = listener.poll(10, TimeUnit.SECONDS);
		} while (call != null && call.startsWith("progress"));
		return call;
	}

	private class Listener implements FileDownloadPlugin.DownloadListener {
		@Override
		public void onStart() {
			listener.add("start");
		}

		@Override
		public void onProgress(float progress) {
			listener.add("progress " + progress);
		}

		@Override
		public void onComplete() {
			listener.add("complete");
		}

		@Override
		public void onError() {
			listener.add("error");
		}

		@Override
		public void onCancel() {
			listener.add("cancel");
		}
	}

	private static byte[] zip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("test/house2/room1/room.json"));
		zip.write("room".getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	private static String read(File file) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** a module with one downloadable product "bundle", version 1.0 */
	static class TestModule implements GameModule {
		public String getId() { return "test"; }
		public String getRoot() { return "v1.0"; }
		public String[] listRoots() { return new String[]{"bundle"}; }
		public String[] list(String productId) { return EMPTY; }
		public String read(String productId) { return productId; }
		public boolean exists(String productId) { return true; }
		public boolean copy(String productId, String newUnitId) { return false; }
		public boolean delete(String productId) { return true; }
		public String resolvePath(String productId) { return "1.0"; }
	}
}
