/*
 * Drives the bundle download through DownloadableContentPlugin against a local GameServerStub: one
 * download cancelled at its first progress call, and a broken zip already on disk that must be
 * replaced. Each test starts the shared headless app, registers the billing provider, points the
 * download base URL at the stub and subscribes to DLCInstallEvent. It also swaps the Notifier for
 * a proxy that records toasts. Listener calls go into a queue as strings, and awaitEnd reads until
 * the first call that is not progress. Teardown undoes the pause, the subscription, the notifier
 * and the files.
 */
package com.obmebex.gdx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.event.EventSubscriber;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.net.download.DownloadManager;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.obmebex.lms.matown.billing.MatownBillingProvider;
import com.obmebex.lms.matown.billing.MatownVersionRegistry;
import com.obmebex.stub.server.GameServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The house bundle download (job 7): DownloadableContentPlugin -> DownloadManager -> UnzipManager,
 * against the server stand-in: a cancelled download, a broken zip. A whole download is in
 * HouseBundleDownloadTest.
 */
public class DownloadableContentPluginTest {

	/**
	 * Both names include the bundle's version, so teardown deletes exactly the files a download
	 * would write.
	 */
	static final String ZIP = "bundle-" + MatownVersionRegistry.getVersion("bundle") + ".zip";
	static final String MARKER = "bundle-" + MatownVersionRegistry.getVersion("bundle") + ".marker.txt";

	private GameServerStub server;
	/**
	 * Each download listener call is queued as a string, for example "progress 0.5" or "cancel".
	 */
	private final BlockingQueue<String> listener = new LinkedBlockingQueue<String>();
	private final BlockingQueue<DLCInstallEvent> events = new LinkedBlockingQueue<DLCInstallEvent>();
	/**
	 * A thread-safe list, because toasts can be recorded from a thread other than the test's.
	 */
	private final List<String> toasts = new java.util.concurrent.CopyOnWriteArrayList<String>();
	private Notifier notifier;
	private EventSubscriber subscriber;

	@Before
	public void setUp() throws Exception {
		CoreInitializerTest.start();
		PluginRegistry.moduleManager.register(new MatownBillingProvider());
		// Port 0 lets the stub take a free port, and getUrl reports the address it got.
		server = new GameServerStub(0);
		server.start();
		ServerConfig.ossBaseUrl = server.getUrl();
		subscriber = new EventSubscriber() {
			@Override
			public void onEvent(Object event) {
				// The cast holds because getEventTypes declares only DLCInstallEvent.
				events.add((DLCInstallEvent) event);
			}

			@Override
			public Class[] getEventTypes() {
				return new Class[]{DLCInstallEvent.class};
			}
		};
		PluginRegistry.eventBus.register(subscriber);
		// The original notifier is kept so that tearDown can register it again.
		notifier = ServiceLocator.getNotifier();
		// The proxy records the first argument of showToast and returns null from every method.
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
		// Undoes the pause left by the cancel test, so that later downloads are not held.
		DownloadManager.getInstance().resume();
		server.stop();
		// the bus is used on the game thread
		final CountDownLatch unregistered = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				PluginRegistry.eventBus.unregister(subscriber);
				unregistered.countDown();
			}
		});
		// Waits up to 5 s for the unregister on the game thread; the result is not checked.
		unregistered.await(5, TimeUnit.SECONDS);
		ServiceLocator.register(Notifier.class, notifier);
		// Deleting the marker and the zip means the next test finds no earlier download.
		new File(CoreInitializerTest.localDir, MARKER).delete();
		new File(CoreInitializerTest.localDir, ZIP).delete();
	}

	@Test
	public void cancelledDownloadLeavesNoMarker() throws Exception {
		// held after its first chunk, so the cancel from the first progress call finds it under way
		DownloadManager.getInstance().pause();
		// The cancel is issued from the first progress call, and super still records that progress
		// line.
		PluginRegistry.downloadPlugin.download("matown", "bundle", new Listener() {
			@Override
			public void onProgress(float progress) {
				PluginRegistry.downloadPlugin.cancel();
				super.onProgress(progress);
			}
		});

		assertEquals("cancel", awaitEnd());
		assertFalse(PluginRegistry.downloadPlugin.isDownloaded("matown", "bundle"));
		assertFalse(new File(CoreInitializerTest.localDir, ZIP).exists());
		// The install event reports the cancellation through its error rather than through
		// success.
		assertTrue(events.poll(5, TimeUnit.SECONDS).getError() instanceof DLCInstallEvent.DLCInstallCancelledException);
	}

	@Test
	public void brokenZipIsDeletedAndDownloadedAgain() throws Exception {
		// Bytes that are not a zip, under the bundle's zip name, so the plugin finds a broken
		// archive.
		FileOutputStream out = new FileOutputStream(new File(CoreInitializerTest.localDir, ZIP));
		out.write("not a zip".getBytes("UTF-8"));
		out.close();

		PluginRegistry.downloadPlugin.download("matown", "bundle", new Listener());

		assertEquals("complete", awaitEnd());
		assertTrue(events.poll(5, TimeUnit.SECONDS).isSuccess());
		// Exactly one toast is shown for the whole download.
		assertEquals(1, toasts.size());
		assertTrue(PluginRegistry.downloadPlugin.isDownloaded("matown", "bundle"));
	}

	/** the first listener call that is not progress */
	private String awaitEnd() throws InterruptedException {
		// Returns null if 10 s pass with no call at all. Any non-progress call, including "start",
		// ends the wait.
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
}
