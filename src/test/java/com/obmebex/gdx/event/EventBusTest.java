/*
 * Checks that EventBus passes posted events to a registered subscriber's matching handler and
 * stops after unregister. Both handlers record into one list, so the list size counts every
 * delivery.
 */
package com.obmebex.gdx.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obmebex.gdx.event.adapter.DlcInstallSubscriber;
import com.obmebex.gdx.event.object.DLCInstallEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

	@Test
	public void eventReachesSubscriberUntilUnregistered() {
		EventBus bus = new EventBus();
		final List<Object> received = new ArrayList<Object>();
		DlcInstallSubscriber subscriber = new DlcInstallSubscriber() {
			@Override
			public void onDlcInstall(DLCInstallEvent event) {
				received.add(event);
			}

			@Override
			public void onProgress(ProgressEvent event) {
				received.add(event);
			}
		};
		bus.register(subscriber);
		DLCInstallEvent installed = new DLCInstallEvent();
		// Events arrive in the order they are posted, and the handler gets the posted instance
		// itself.
		bus.post(installed);
		bus.post(new ProgressEvent(0.5f));
		assertEquals(2, received.size());
		assertSame(installed, received.get(0));

		bus.unregister(subscriber);
		bus.post(new DLCInstallEvent());
		// After unregister the new install event reaches no handler, so the count stays at 2.
		assertEquals(2, received.size());
	}
}
