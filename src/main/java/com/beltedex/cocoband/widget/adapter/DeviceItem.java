package com.beltedex.cocoband.widget.adapter;

/**
 * A band model offered for pairing: its picture and name.
 */
public class DeviceItem {
    /**
     * A drawable resource id; PairDeviceAdapter passes it to setImageResource.
     */
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
