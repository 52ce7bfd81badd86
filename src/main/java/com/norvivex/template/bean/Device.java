package com.norvivex.template.bean;

import java.io.Serializable;

/**
 * Device shown by name in the device lists; passed whole to the next screen as the "device" extra.
 */
public class Device implements Serializable {
    private String device_name;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public Device() {
    }
}
