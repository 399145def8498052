package com.obmebex.ws.auth.data.v2;

import com.obmebex.gdx.record.Recordable;

/**
 * Huawei order reply; no caller reads any of its fields.
 */
public class HuaweiOrder implements Recordable {
}
