/*
 * Flat result object that turns a parsed QRPayload into named fields for callers, serialized by
 * Gson under the @SerializedName keys. ReturnEntityBuilder.populateFrom first copies the raw
 * payload into content and into a single item, then branches on the payload's type code. Code 05
 * fills the account and bank fields; every other code fills merchant, terminal, date, bill and
 * amount fields, plus extras for 02, 03 and 04. Several getters are aliases that read the same
 * field under a second name. Outside the builder, address is the only field with a public setter.
 */
package com.brarador.qr;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VnpayQRReturnEntity {

    /**
     * populateFrom never sets this, so it stays null unless setAddress or the builder's
     * setAddress2 is called.
     */
    public AddressQRShippingEntity getAddress() {
        return address;
    }

    /**
     * Derived by AppHelper.resolveServiceType inside setServiceType; it is 0 if that was never
     * called.
     */
    public int getServiceType() {
        return serviceType;
    }

    public List<VnpayQRItemEntity> getItems() {
        return items;
    }

    /**
     * For type 05 this holds the transfer content; for other codes it holds the raw payload, cut
     * to 98 characters when it is 100 or longer.
     */
    public String getContent() {
        return content;
    }

    public String getAmount() {
        // Tag 09 for type 05, tag 54 for every other code.
        return amount;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getCallBack() {
        return callBack;
    }

    public String getCcy() {
        return ccy;
    }

    public String getMasterMerchantCode() {
        return masterMerchantCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getProvider() {
        return provider;
    }

    public String getService() {
        return service;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setAddress(AddressQRShippingEntity address) {
        this.address = address;
    }

    /**
     * The raw payload type exactly as passed to setServiceType, kept next to the derived
     * serviceType.
     */
    public String getQrType() {
        return qrType;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getExpDateDisplay() {
        return expDateDisplay;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getChargeBilling() {
        return chargeBilling;
    }

    /**
     * Aliases: getInvoiceNo reads billNo, getProductCode reads productID, getMasterMerchantID
     * reads masterMerchantCode, getTerminalID reads terminalCode, and getAccountName reads
     * ownerName.
     */
    public String getInvoiceNo(){
        return billNo;
    }

    public String getProductCode(){
        return productID;
    }

    public String getMasterMerchantID() {
        return masterMerchantCode;
    }

    public String getTerminalID() {
        return terminalCode;
    }

    public String getAccountName(){
        return ownerName;
    }

    /**
     * Each builder wraps one entity, and build returns that same object without copying, so setter
     * calls after build still change it.
     */
    public static class ReturnEntityBuilder {

        VnpayQRReturnEntity returnEntity;

        public ReturnEntityBuilder() {
            returnEntity = new VnpayQRReturnEntity();
        }

        public VnpayQRReturnEntity build() {
            return returnEntity;
        }

        /**
         * Dereferences qrPayload at once, so it must be non-null; fields outside the branch taken
         * stay null, for example accountNo for any code other than 05.
         */
        public ReturnEntityBuilder populateFrom(QRPayload qrPayload) {

            // Set first so every entity gets content; the 05 branch later overwrites it with the
            // transfer text.
            setContent(qrPayload.getRawPayload());


            // build list
            List<VnpayQRItemEntity> items = new ArrayList<>();

            // The single item reuses payload values: the raw payload becomes qrInfor, the version
            // becomes the quantity string, secondary data the note, and the reference the product
            // code.
            VnpayQRItemEntity item = new VnpayQRItemEntity.ItemEntityBuilder()
                    .setQrInfor(qrPayload.getRawPayload())
                    .setQuantity(qrPayload.getVersion())
                    .setNote(qrPayload.getSecondaryData())
                    .setProductCode(qrPayload.getReference())
                    .setProductName(qrPayload.getTag6208Alt())
                    .build();

            items.add(item);

            setItems(items);

            // The two branches share only ccy, serviceType and the amount setter, and amount comes
            // from tag 09 here but from tag 54 otherwise.
            if ("05".equals(qrPayload.getCurrencyOrType())) {
                setAccountNo(qrPayload.getAccountNo());
                setCcy(qrPayload.getCurrency());
                setBankName(qrPayload.getTag04());
                setBankCode(qrPayload.getBankCode());
                setServiceType(qrPayload.isTypeTwelve(), qrPayload.getPayloadType());
                setOwnerName(qrPayload.getOwnerName());
                setBranchName(qrPayload.getBranchName());
                setContent(qrPayload.getContentTransfer());
                setAmount(qrPayload.getTag09());
            } else {
                setCcy(qrPayload.getCurrency());
                setMasterMerchantCode(qrPayload.getTag2600());
                setMerchantCode(qrPayload.getTag2601());
                setServiceType(qrPayload.isTypeTwelve(), qrPayload.getPayloadType());
                setMerchantName(qrPayload.getTag59());
                setTerminalName(qrPayload.getTag6203());
                setTerminalCode(qrPayload.getTag6207());
                // expDate takes the fallback date while expDateDisplay takes getDate, so the two
                // can hold different values.
                setExpDate(qrPayload.getFallbackDate());
                setExpDateDisplay(qrPayload.getDate());
                setBillNo(qrPayload.getBillNumberOrTag10());
                setAmount(qrPayload.getTag54());
                // Extras by code: 02 adds provider (the same tag 59 as merchantName), service,
                // customer code and charge; 01 adds nothing; 03 adds product id and name; 04 adds
                // the callback from getChargeAmount; other codes get only the common fields.
                if ("02".equals(qrPayload.getCurrencyOrType())) {
                    setProvider(qrPayload.getTag59());
                    setService(qrPayload.getTag6208());
                    setCustomerCode(qrPayload.getCustomerTag());
                    setChargeBilling(qrPayload.getChargeBilling());
                } else if ("01".equals(qrPayload.getCurrencyOrType())) {
                } else if ("03".equals(qrPayload.getCurrencyOrType())) {
                    setProductId(qrPayload.getReference());
                    setProductNameValue(qrPayload.getTag6208Alt());
                } else if ("04".equals(qrPayload.getCurrencyOrType())) {
                    setCallBack(qrPayload.getChargeAmount());
                }
            }


            return this;
        }

        /**
         * These private setters are called only from populateFrom, and unlike the public ones they
         * return void, so they cannot be chained.
         */
        private void setProductId(String productId) {
            returnEntity.productID = productId;
        }

        private void setProductNameValue(String productName) {
            returnEntity.productName = productName;
        }

        public ReturnEntityBuilder setBillNo(String billingCode) {
            returnEntity.billNo = billingCode;
            return this;
        }

        public ReturnEntityBuilder setAmount(String amount) {
            returnEntity.amount = amount;
            return this;
        }

        public ReturnEntityBuilder setMasterMerchantCode(String masterMerchantCode) {
            returnEntity.masterMerchantCode = masterMerchantCode;
            return this;
        }

        public ReturnEntityBuilder setMerchantCode(String merchantCode) {
            returnEntity.merchantCode = merchantCode;
            return this;
        }

        public ReturnEntityBuilder setMerchantName(String merchantName) {
            returnEntity.merchantName = merchantName;
            return this;
        }

        public ReturnEntityBuilder setTerminalCode(String terminalCode) {
            returnEntity.terminalCode = terminalCode;
            return this;
        }

        public ReturnEntityBuilder setTerminalName(String terminalName) {
            returnEntity.terminalName = terminalName;
            return this;
        }

        public ReturnEntityBuilder setCallBack(String callBack) {
            returnEntity.callBack = callBack;
            return this;
        }

        public ReturnEntityBuilder setCcy(String ccy) {
            returnEntity.ccy = ccy;
            return this;
        }

        /**
         * serviceType depends on both arguments through AppHelper.resolveServiceType, while qrType
         * is kept as given.
         */
        public ReturnEntityBuilder setServiceType(boolean isTypeTwelve, String qrType) {
            AppHelper appHelper = AppHelper.getInstance();
            returnEntity.serviceType = appHelper.resolveServiceType(isTypeTwelve, qrType);
            returnEntity.qrType = qrType;
            return this;
        }

        /**
         * Content of 100 characters or more is cut to its first 98.
         */
        public ReturnEntityBuilder setContent(String content) {
            // Lengths 0 to 99 are kept whole, so 99 is the longest value stored, and a
            // 150-character input keeps its first 98; null and empty skip the check.
            if(!TextUtils.isEmpty(content) && content.length() >= 100){
                content = content.substring(0, 98);
            }
            returnEntity.content = content;
            return this;
        }

        /**
         * Stores the list reference itself, so later changes to that list show through getItems.
         */
        public ReturnEntityBuilder setItems(List<VnpayQRItemEntity> items) {
            returnEntity.items = items;
            return this;
        }

        /**
         * Builder counterpart of setAddress; populateFrom never calls it.
         */
        public ReturnEntityBuilder setAddress2(AddressQRShippingEntity address) {
            returnEntity.address = address;
            return this;
        }

        public ReturnEntityBuilder setCustomerCode(String customerCode) {
            returnEntity.customerCode = customerCode;
            return this;
        }

        public ReturnEntityBuilder setService(String service) {
            returnEntity.service = service;
            return this;
        }

        public ReturnEntityBuilder setProvider(String provider) {
            returnEntity.provider = provider;
            return this;
        }

        public ReturnEntityBuilder setExpDate(String expDate) {
            returnEntity.expDate = expDate;
            return this;
        }

        private void setExpDateDisplay(String expDateDisplay) {
            returnEntity.expDateDisplay = expDateDisplay;
        }

        public ReturnEntityBuilder setBranchName(String branchName) {
            returnEntity.branchName = branchName;
            return this;
        }

        public ReturnEntityBuilder setOwnerName(String ownerName) {
            returnEntity.ownerName = ownerName;
            return this;
        }

        public ReturnEntityBuilder setAccountNo(String accountNo) {
            returnEntity.accountNo = accountNo;
            return this;
        }

        public ReturnEntityBuilder setBankName(String bankName) {
            returnEntity.bankName = bankName;
            return this;
        }

        public ReturnEntityBuilder setBankCode(String bankCode) {
            returnEntity.bankCode = bankCode;
            return this;
        }

        public ReturnEntityBuilder setChargeBilling(String chargeBilling) {
            returnEntity.chargeBilling = chargeBilling;
            return this;
        }

    }

    @com.google.gson.annotations.SerializedName("amount")
    private String amount;

    /**
     * Package-private, unlike the other fields, so code in the same package can assign it
     * directly.
     */
    @com.google.gson.annotations.SerializedName("address")
    AddressQRShippingEntity address;

    @com.google.gson.annotations.SerializedName("items")
    private List<VnpayQRItemEntity> items;

    @com.google.gson.annotations.SerializedName("serviceType")
    private int serviceType;

    @com.google.gson.annotations.SerializedName("qrType")
    private String qrType;

    @com.google.gson.annotations.SerializedName("content")
    private String content;

    @com.google.gson.annotations.SerializedName("billNo")
    private String billNo;

    @com.google.gson.annotations.SerializedName("productID")
    private String productID;

    @com.google.gson.annotations.SerializedName("productName")
    private String productName;

    /**
     * The callBack field is written under the lower-case key callback.
     */
    @com.google.gson.annotations.SerializedName("callback")
    private String callBack;

    @com.google.gson.annotations.SerializedName("ccy")
    private String ccy;

    @com.google.gson.annotations.SerializedName("masterMerchantCode")
    private String masterMerchantCode;

    @com.google.gson.annotations.SerializedName("merchantCode")
    private String merchantCode;

    @com.google.gson.annotations.SerializedName("merchantName")
    private String merchantName;

    @com.google.gson.annotations.SerializedName("terminalCode")
    private String terminalCode;

    @com.google.gson.annotations.SerializedName("terminalName")
    private String terminalName;

    @com.google.gson.annotations.SerializedName("provider")
    private String provider;

    @com.google.gson.annotations.SerializedName("service")
    private String service;

    /**
     * The key CustomerCode is capitalized, unlike the other camel-case keys.
     */
    @com.google.gson.annotations.SerializedName("CustomerCode")
    private String customerCode;

    @com.google.gson.annotations.SerializedName("expDateDisplay")
    private String expDateDisplay;

    @com.google.gson.annotations.SerializedName("expDate")
    private String expDate;

    @com.google.gson.annotations.SerializedName("ownerName")
    private String ownerName;

    @com.google.gson.annotations.SerializedName("branchName")
    private String branchName;

    @com.google.gson.annotations.SerializedName("accountNo")
    private String accountNo;

    @com.google.gson.annotations.SerializedName("bankCode")
    private String bankCode;

    @com.google.gson.annotations.SerializedName("bankName")
    private String bankName;

    @com.google.gson.annotations.SerializedName("chargeBilling")
    private String chargeBilling;
}
