// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one location fix.
package com.baidu.location;

public class BDLocation {
    /** Fix made from the network: the only kind the stand-in device gives. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String city;
    private final String addrStr;

    BDLocation(int locType, String city, String addrStr) {
        this.locType = locType;
        this.city = city;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
