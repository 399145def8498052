/*
 * Holds the list of licensed device ids read from the local license data.
 */
package com.obmebex.lib.licensing.data;

import java.util.List;

/**
 * 本地授权数据（assets/data/license.json）：授权的设备号列表
 */
public class Device {

    private List<String> devices;

    public List<String> getDevices() {
        return devices;
    }
}
