package com.beltedex.cocoband.mvp.model;

/**
 * The data source for the UTE-type bands: their service copies what the band's SDK delivers into
 * the same local tables (weight.DataManager's save*Data), so reads are those of the default source.
 */
public class DeviceDataSource extends DefaultDataSource {

    private static DeviceDataSource instance;

    private DeviceDataSource() {
    }

    /**
     * This is a singleton separate from DefaultDataSource.getInstance(), though every read is
     * inherited.
     */
    public static synchronized DeviceDataSource getInstance() {
        if (instance == null) {
            instance = new DeviceDataSource();
        }
        return instance;
    }
}
