/*
 * Holds listeners in order of addition and runs a Callback against each of them; it has no way to
 * remove a listener.
 */
package com.lannovik.media;

import java.util.ArrayList;
import java.util.List;

class CallbackList {
		
	private List<Object> listeners = new ArrayList<Object>();

    public void dispatch(Callback callback) {
        // Iterates a copy, so a listener added during dispatch is not called in this round and
        // does not disturb the loop.
        List<Object> copy = new ArrayList(listeners);
        for (Object listener : copy) {
            callback.accept(listener);
        }
    }

    public void add(Object listener) {
        listeners.add(listener);
    }
}
