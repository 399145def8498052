package com.obmebex.gdx.error;

/**
 * Like Runnable but it throws Exception.
 */
public interface ThrowingRunnable {

    /**
     * Lets a callback throw checked exceptions without wrapping them.
     */
    public abstract void run() throws Exception;
}
