package com.obmebex.ws.auth.data.v2;

import com.obmebex.gdx.record.Recordable;

/**
 * One product of a product list reply; no caller reads any of its fields.
 */
public class ClientProduct implements Recordable {
}
