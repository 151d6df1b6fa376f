/*
 * Gson data holder for a location record with province and district. The @SerializedName values
 * give the JSON keys, so "province_id" fills provinceId, while the other keys match their field
 * names.
 */
package com.brarador.qr;

import com.google.gson.annotations.SerializedName;

public class LocationEntity {
    /**
     * The annotation, not the Java field name, decides the key, so fields can be renamed without
     * changing the JSON format.
     */
    @SerializedName("province_id")
    private String provinceId;

    @SerializedName("province")
    private String province;

    @SerializedName("status")
    private String status;

    @SerializedName("district")
    private String district;

    @SerializedName("id")
    private String id;

    public String getDistrict() {
        return district;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getStatus() {
        return status;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
