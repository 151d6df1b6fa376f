/*
 * Gson TypeToken that captures List<AddressQRShippingEntity>, so a JSON array can be parsed back
 * into that generic list type.
 */
package com.brarador.qr;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<AddressQRShippingEntity>> {
    final AddressQRPayActivity activity;

    public AddressListTypeToken(AddressQRPayActivity activity) {
        this.activity = activity;
    }
}
