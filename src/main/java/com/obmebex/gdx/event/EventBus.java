/*
 * Routes events to subscribers by exact runtime class. subscribe records each subscriber once and
 * indexes it under every class returned by getEventTypes. post looks up the event's getClass() and
 * calls onEvent on each indexed subscriber, in subscription order. register and unregister only
 * forward to subscribe and unsubscribe.
 */
package com.obmebex.gdx.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件总线
 */
public class EventBus {
    private List<EventSubscriber> subscribers = new ArrayList<EventSubscriber>();
    /**
     * Maps each event class to its subscribers; a list is created on first use and stays in the
     * map, possibly empty, after unsubscribe.
     */
    private HashMap<Class, List<EventSubscriber>> subscribersByType = new HashMap<Class, List<EventSubscriber>>();

    public void subscribe(EventSubscriber subscriber) {
        // A subscriber already present (compared with equals) is ignored, so repeated subscribe
        // calls never index it twice.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);

            Class[] types = subscriber.getEventTypes();

            for (Class type : types) {
                List<EventSubscriber> eventSubscribers;
                if (!subscribersByType.containsKey(type)) {
                    eventSubscribers = new ArrayList<EventSubscriber>();
                    subscribersByType.put(type, eventSubscribers);
                } else {
                    eventSubscribers = subscribersByType.get(type);
                }

                if (!eventSubscribers.contains(subscriber)) {
                    eventSubscribers.add(subscriber);
                }
            }
        }
    }

    public void unsubscribe(EventSubscriber subscriber) {
        subscribers.remove(subscriber);

        // Types are read again here, so getEventTypes must return the same classes it gave at
        // subscribe or some index entries stay behind.
        Class[] types = subscriber.getEventTypes();

        for (Class type : types) {
            if (subscribersByType.containsKey(type)) {
                if (subscribersByType.get(type).contains(subscriber)) {
                    subscribersByType.get(type).remove(subscriber);
                }
            }
        }
    }

    public void register(EventSubscriber subscriber) {
        subscribe(subscriber);
    }

    public void unregister(EventSubscriber subscriber) {
        unsubscribe(subscriber);
    }

    public boolean isSubscribed(EventSubscriber subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(BaseEvent event) {
        if (event == null)
            return;

        Class eventType = event.getClass();

        // Matching is on the exact class: an ActionCompleteEvent reaches only subscribers that
        // listed ActionCompleteEvent, not those listing ResultEvent or BaseEvent.
        if (!subscribersByType.containsKey(eventType)) {
            return;
        }

        List<EventSubscriber> subscribers = subscribersByType.get(eventType);

        // The live list is iterated, so a handler must not subscribe or unsubscribe for this same
        // type during dispatch, or the ArrayList iterator throws ConcurrentModificationException.
        for (EventSubscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
