// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): the location device. start() reports one
// fix (type 161) on the main Looper to each listener still registered, unless stop() came first. The place comes from system properties
// baidu.location.city / .address (default: Beijing); without setIsNeedAddress(true) the fix carries no city or
// address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final boolean address = option.isNeedAddress();
        final BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                address ? System.getProperty("baidu.location.city", "北京市") : null,
                address ? System.getProperty("baidu.location.address", "中国北京市东城区") : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : listeners) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
