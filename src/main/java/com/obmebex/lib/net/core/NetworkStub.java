/*
 * Declares a class whose only method, init, does nothing.
 */
package com.obmebex.lib.net.core;

/**
 * Stub
 */
public class NetworkStub {
    public void init() {
    }
}
