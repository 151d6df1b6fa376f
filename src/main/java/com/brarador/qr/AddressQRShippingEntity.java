/*
 * Gson model with plain getters and setters; the SerializedName keys, not the field names, decide
 * the JSON that saved addresses are written and read with.
 */
package com.brarador.qr;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery address the VNPay QR product payment ships to: who receives it, their phone and
 * e-mail, and the street, district and city (ids and names as the area lists give them). The
 * saved addresses are kept as JSON in the SDK's preferences; selected marks the one chosen.
 */
public class AddressQRShippingEntity {
    /**
     * id is a primitive long, so JSON without it reads back as 0. Stored JSON is matched on the
     * key, not the field name: renaming the field keeps saved addresses readable, but renaming the
     * key does not.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("personName")
    private String personName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    /**
     * Ids and names are stored side by side, and nothing here keeps each pair in step; every
     * setter changes one value only.
     */
    @SerializedName("districtId")
    private String districtId;
    @SerializedName("districtName")
    private String districtName;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("cityName")
    private String cityName;
    /**
     * A primitive, so JSON without the key reads as false, and an address saved without it comes
     * back unselected.
     */
    @SerializedName("selected")
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
