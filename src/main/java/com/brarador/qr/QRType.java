/*
 * Annotation type holding five string constants, the two-digit codes "01" through "05".
 */
package com.brarador.qr;

public @interface QRType {

    String TERMINAL = "01";
    String BILLING = "02";
    String PRODUCT = "03";
    String VNPAYMENT = "04";
    String TRANSFER = "05";
}
