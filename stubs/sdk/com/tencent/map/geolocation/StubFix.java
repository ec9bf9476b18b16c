// Stand-in helper of Tencent location: the fix in the system property stub.location (lat,lng,province,city,district,street).
package com.tencent.map.geolocation;

class StubFix implements TencentLocation {
    static final String DEFAULT = "31.2304,121.4737,上海市,上海,黄浦区,人民大道";

    private final String[] mFields = (System.getProperty("stub.location", DEFAULT) + ",,,,,").split(",", -1);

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

    /**
     * Always empty here, unlike Tencent's fix, which can carry a town.
     */
    public String getTown() {
        return "";
    }

    public String getVillage() {
        return "";
    }

    public String getStreet() {
        return mFields[5];
    }

    public String getStreetNo() {
        return "";
    }
}
