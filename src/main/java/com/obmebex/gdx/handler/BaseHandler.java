package com.obmebex.gdx.handler;

/**
 * Common type of the framework's handlers (created by class name, e.g. the IAP handlers).
 */
public interface BaseHandler {
}
