/*
 * Gson-mapped line item that is built through ItemEntityBuilder and then read through getters; its
 * private fields have no other public setters. Each JSON key comes from @SerializedName, and
 * several differ from the field name in case or spelling, so the serialized keys are exactly as
 * written. VnpayQRReturnEntity.ReturnEntityBuilder fills one such item from a parsed QRPayload.
 */
package com.brarador.qr;

public class VnpayQRItemEntity {

    public String getNote() {
        return note;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getQrCallBack() {
        return qrCallBack;
    }

    public String getQrInfor() {
        return qrInfor;
    }

    public String getQuantity() {
        return quantity;
    }

    public static class ItemEntityBuilder {

        VnpayQRItemEntity vnpayQRItemEntity;

        public ItemEntityBuilder() {
            vnpayQRItemEntity = new VnpayQRItemEntity();
        }

        /**
         * Returns the same instance the builder keeps changing, so setters called after build
         * still affect it.
         */
        public VnpayQRItemEntity build(){
            return vnpayQRItemEntity;
        }

        /**
         * Takes an int but stores its decimal text, so 3 is serialized as the string "3".
         */
        public ItemEntityBuilder setQuantity(int quantity) {
            vnpayQRItemEntity.quantity = String.valueOf(quantity);
            return this;
        }

        public ItemEntityBuilder setProductCode(String productCode) {
            vnpayQRItemEntity.productCode = productCode;
            return this;
        }

        public ItemEntityBuilder setProductName(String productName) {
            vnpayQRItemEntity.productName = productName;
            return this;
        }

        public ItemEntityBuilder setQrCallBack(String qrCallBack) {
            vnpayQRItemEntity.qrCallBack = qrCallBack;
            return this;
        }

        public ItemEntityBuilder setQrInfor(String qrInfor) {
            vnpayQRItemEntity.qrInfor = qrInfor;
            return this;
        }

        public ItemEntityBuilder setNote(String note) {
            vnpayQRItemEntity.note = note;
            return this;
        }
    }

    @com.google.gson.annotations.SerializedName("qrCallBack")
    private String qrCallBack;

    /**
     * The JSON key is Quanity as written; changing the annotation changes the serialized output.
     */
    @com.google.gson.annotations.SerializedName("Quanity")
    private String quantity;

    @com.google.gson.annotations.SerializedName("productName")
    private String productName;

    @com.google.gson.annotations.SerializedName("productCode")
    private String productCode;

    /**
     * QRInfor and Note use capitalized keys, unlike the camel-case productName and productCode.
     */
    @com.google.gson.annotations.SerializedName("QRInfor")
    private String qrInfor;

    @com.google.gson.annotations.SerializedName("Note")
    private String note;
}
