// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** Observers of one kind of event; each gets the event on the main looper if still registered then. */
public final class Obs<T> {
    private final Set<Observer<T>> observers = new LinkedHashSet<>();

    public void register(Observer<T> observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    public void fire(final T event) {
        for (final Observer<T> o : new ArrayList<>(observers)) {
            Store.post(() -> {
                if (observers.contains(o)) o.onEvent(event);
            });
        }
    }

    void clear() {
        observers.clear();
    }
}
