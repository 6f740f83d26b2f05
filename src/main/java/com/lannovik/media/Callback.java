/*
 * Contract for one step of a listener dispatch: CallbackList passes each listener to accept.
 */
package com.lannovik.media;

public interface Callback {

    public void accept(Object listener);
}
