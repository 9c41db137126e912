package com.zaltenex.newclass.utils;

import java.util.Observable;

/**
 * App-wide observable: publish hands an event, such as the new network type, to every observer.
 */
public class EventObservable extends Observable {
    private static EventObservable instance;

    public static synchronized EventObservable getInstance() {
        if (instance == null) {
            instance = new EventObservable();
        }
        return instance;
    }

    public void publish(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
