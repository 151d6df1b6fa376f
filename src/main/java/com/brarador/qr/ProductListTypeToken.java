/*
 * Gson TypeToken that captures List<AddressQRShippingEntity> for parsing a JSON array into that
 * generic list.
 */
package com.brarador.qr;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<AddressQRShippingEntity>> {
    final AddressQRPayActivity activity;

    public ProductListTypeToken(AddressQRPayActivity activity) {
        this.activity = activity;
    }
}
