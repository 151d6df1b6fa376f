/*
 * Holds the generic type List<AddressQRShippingEntity> for Gson, so a JSON array can be read back
 * as a typed list of address entities.
 */
package com.brarador.qr;

import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("all")
class AddressListToken extends TypeToken<List<AddressQRShippingEntity>> {
    final UpdateAddressQRActivity activity;

    public AddressListToken(UpdateAddressQRActivity updateAddressActivity) {
        super();
        activity = updateAddressActivity;
    }
}
