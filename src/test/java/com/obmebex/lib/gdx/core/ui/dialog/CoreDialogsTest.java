/*
 * One GameEngine singleton hosts every dialog the tests open; it is started once for the class, or
 * reused if a headless app already runs it. Each step runs through onApp on the application
 * thread, and the assertions right after it read the result at once, so the tests rely on onApp
 * returning after the action has run. An empty onApp between steps gives the app thread a pass
 * before the next dialog opens. Plugins the dialogs call are swapped for Mockito mocks through
 * ServiceLocator.register or direct PluginRegistry fields, and those stay in place for any later
 * test.
 */
package com.obmebex.lib.gdx.core.ui.dialog;

import static com.obmebex.gdx.game.HeadlessSupport.mockGl;
import static com.obmebex.gdx.game.HeadlessSupport.onApp;
import static com.obmebex.gdx.game.HeadlessSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.FileDownloadPlugin;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.NetworkMonitor;
import com.obmebex.gdx.plugin.Notifier;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.iap.IapController;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.ConfirmMessages;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.gdx.core.ui.dialog.download.UiDialogDownloadGame;
import com.obmebex.lib.gdx.core.ui.dialog.download.UiDialogDownloadWorld;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The core dialogs on the headless backend (GL20 mocked) with the project's own assets: each opens
 * above the game through GameEngine and its buttons give their result back.
 */
public class CoreDialogsTest {

	private static GameEngine engine;

	@BeforeClass
	public static void startEngine() throws Exception {
		// Points asset lookups at the project's src/main/assets folder.
		System.setProperty(AssetFileResolver.ROOT_PROPERTY, new File("src/main/assets").getAbsolutePath());
		AssetFileResolver.setResolver(null);
		GL20 gl = mockGl();
		engine = GameEngine.getInstance();
		// Reuses a running app whose listener is already this engine, for example one left by
		// another test class; otherwise a new one is started.
		ApplicationListener running = Gdx.app == null ? null : Gdx.app.getApplicationListener();
		if (running != engine) {
			new HeadlessApplication(engine, new HeadlessApplicationConfiguration());
		}
		// Set after the app is created, so the mock is the GL left in Gdx.
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		// An empty action runs once on the app thread before any test.
		onApp(() -> { });
	}

	@Test
	public void confirmRunsItsActionOnlyOnConfirm() throws Exception {
		UiDialogConfirmGame confirm = UiDialogConfirmGame.getInstance();
		AtomicInteger runs = new AtomicInteger();
		// The action bumps the counter, so runs shows how often confirm ran it.
		onApp(() -> confirm.showConfirm(ConfirmMessages.DOWNLOAD_WARNING, runs::incrementAndGet));
		assertTrue(engine.isDialogShown(confirm));
		// Cancel closes the dialog without running the action.
		onApp(() -> confirm.getWorld().findEntity("cancel").performClick());
		assertFalse(engine.isDialogShown(confirm));
		assertEquals(0, runs.get());

		// a callback given through the setter hears the cancel
		UiDialogConfirmGame.ConfirmCallback callback = mock(UiDialogConfirmGame.ConfirmCallback.class);
		onApp(() -> { });
		onApp(() -> confirm.showConfirm(ConfirmMessages.DOWNLOAD_WARNING, runs::incrementAndGet));
		// Set from the test thread after the dialog opens; the cancel that follows must reach it.
		confirm.setDialogCallback(callback);
		onApp(() -> confirm.getWorld().findEntity("cancel").performClick());
		verify(callback).onCancel();

		onApp(() -> { });
		onApp(() -> confirm.showConfirm(ConfirmMessages.DOWNLOAD_WARNING, runs::incrementAndGet));
		// Confirm closes the dialog and runs the action once.
		onApp(() -> confirm.getWorld().findEntity("confirm").performClick());
		assertFalse(engine.isDialogShown(confirm));
		assertEquals(1, runs.get());
	}

	@Test
	public void parentalCheckRefusesAWrongAnswerAndPassesARightOne() throws Exception {
		// the purchase way: the parental check first, the payment dialog only when it passes
		IapController controller = new IapController(mock(GameModule.class));
		UiDialogParentalGame parental = UiDialogParentalGame.getInstance();
		UiDialogPaymentGame payment = UiDialogPaymentGame.getInstance();
		// A purchase shows the parental check first.
		onApp(() -> controller.confirmPurchase("matown", "bundle"));
		assertTrue(engine.isDialogShown(parental));
		// choice gives the 1-based number used in the answer_ button names.
		int wrong = choice(parental, false);
		onApp(() -> { });
		onApp(() -> parental.getWorld().findEntity("answer_" + wrong).performClick());
		// Closing may not finish within the click, so waitFor polls for it.
		waitFor(() -> !engine.isDialogShown(parental));
		// A wrong answer ends the purchase with no payment dialog.
		assertFalse(engine.isDialogShown(payment));

		onApp(() -> { });
		onApp(() -> controller.confirmPurchase("matown", "bundle"));
		int right = choice(parental, true);
		onApp(() -> { });
		onApp(() -> parental.getWorld().findEntity("answer_" + right).performClick());
		waitFor(() -> !engine.isDialogShown(parental));
		onApp(() -> { });
		// A right answer leads on to the payment dialog.
		assertTrue(engine.isDialogShown(payment));
		// Closed here so the next test starts without it.
		onApp(payment::close);
		onApp(() -> { });
	}

	@Test
	public void downloadDialogFollowsProgressToCompleteAndToCancelled() throws Exception {
		NetworkMonitor network = mock(NetworkMonitor.class);
		when(network.isConnected()).thenReturn(true);
		when(network.isWifiConnected()).thenReturn(true);
		ServiceLocator.register(NetworkMonitor.class, network);
		Notifier notifier = mock(Notifier.class);
		ServiceLocator.register(Notifier.class, notifier);
		FileDownloadPlugin downloads = mock(FileDownloadPlugin.class);
		FileDownloadPlugin.DownloadListener[] listener = new FileDownloadPlugin.DownloadListener[1];
		// Keeps the third argument of download, the listener, so the test can drive progress by
		// hand.
		doAnswer(invocation -> listener[0] = invocation.getArgument(2)).when(downloads).download(anyString(), anyString(), any());
		PluginRegistry.downloadPlugin = downloads;
		PluginRegistry.current = mock(PluginRegistry.Resettable.class);
		GameModule module = mock(GameModule.class);
		when(module.getId()).thenReturn("matown");

		UiDialogDownloadGame dialog = UiDialogDownloadGame.getInstance();
		IapController controller = new IapController(module);
		// Opens the download dialog and starts a download, which hands the listener to the mock.
		onApp(() -> controller.downloadProduct("bundle"));
		assertTrue(engine.isDialogShown(dialog));
		onApp(() -> listener[0].onStart());
		onApp(() -> listener[0].onProgress(0.5f));
		onApp(() -> { });
		// A fraction of 0.5 shows as 50.0, the percentage written as float text.
		assertEquals("50.0", ((UiDialogDownloadWorld) dialog.getWorld()).progressText.getText());
		onApp(() -> listener[0].onComplete());
		// Completion closes the dialog.
		assertFalse(engine.isDialogShown(dialog));

		onApp(() -> { });
		onApp(() -> controller.downloadProduct("bundle"));
		onApp(() -> listener[0].onProgress(0.25f));
		// Cancelling part-way closes the dialog and posts a fixed notice through the notifier.
		onApp(() -> dialog.onDownloadCancelled("bundle"));
		assertFalse(engine.isDialogShown(dialog));
		verify(notifier).show("下载已取消");
	}

	@Test
	public void paymentDialogShowsTheVariantForOneOrTwoProducts() throws Exception {
		// The LogPlugin mock records each purchase event.
		LogPlugin payment = mock(LogPlugin.class);
		ServiceLocator.register(LogPlugin.class, payment);
		GameModule module = mock(GameModule.class);
		IapController controller = new IapController(module);
		UiDialogPaymentGame dialog = UiDialogPaymentGame.getInstance();

		onApp(() -> controller.purchaseModule("matown", "bundle"));
		assertTrue(engine.isDialogShown(dialog));
		// One product gives the single-button layout, with no buy_left info in its asset.
		assertNull(dialog.getAsset().getInfo("buy_left"));
		Entity buy = dialog.getWorld().findEntity("buy");
		assertTrue(buy instanceof ButtonEntity);
		onApp(buy::performClick);
		assertFalse(engine.isDialogShown(dialog));
		// The purchase is logged with the module id, the product id and true.
		verify(payment).recordEvent("matown", "bundle", true);

		onApp(() -> { });
		// Two products switch to the layout with buy_left and buy_right and no buy.
		onApp(() -> controller.purchaseModule("matown", "bundle", "extra"));
		assertTrue(engine.isDialogShown(dialog));
		assertNull(dialog.getAsset().getInfo("buy"));
		assertNotNull(dialog.getWorld().findEntity("buy_left"));
		onApp(() -> dialog.getWorld().findEntity("buy_right").performClick());
		// The right-hand button buys the second product.
		verify(payment).recordEvent("matown", "extra", true);
	}

	/**
	 * Returns the 1-based place of the first choice that is, or is not, the answer, and throws
	 * when no choice fits; e.g. choices {3, 5, 7} with answer 5 give 2 for right and 1 for wrong.
	 */
	private static int choice(UiDialogParentalGame parental, boolean right) {
		int[] choices = parental.getChoices();
		for (int i = 0; i < choices.length; i++) {
			if ((choices[i] == parental.getAnswer()) == right) {
				return i + 1;
			}
		}
		throw new AssertionError("no such choice");
	}
}
