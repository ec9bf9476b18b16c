// Stand-in for Baidu location's BDLocation: a network fix read from the system property stub.location (lat,lng,province,city,district,street).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    static final String DEFAULT = "31.2304,121.4737,上海市,上海,黄浦区,人民大道";

    private final String[] mFields = (System.getProperty("stub.location", DEFAULT) + ",,,,,").split(",", -1);

    /**
     * Never a GPS or error type, unlike Baidu, whose type tells how or whether the fix was made.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return Double.parseDouble(mFields[0].trim());
    }

    public double getLongitude() {
        return Double.parseDouble(mFields[1].trim());
    }

    public String getProvince() {
        return mFields[2];
    }

    public String getCity() {
        return mFields[3];
    }

    public String getDistrict() {
        return mFields[4];
    }

    public String getStreet() {
        return mFields[5];
    }

    public String getAddrStr() {
        return (mFields[3].length() > 0 && mFields[2].startsWith(mFields[3]) ? mFields[2] : mFields[2] + mFields[3]) + mFields[4] + mFields[5];
    }

    public String getLocationDescribe() {
        return "在" + mFields[5] + "附近";
    }
}
