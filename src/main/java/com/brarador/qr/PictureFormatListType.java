/*
 * Gson type token for `ArrayList<LocationEntity>`, used to parse typed lists; it holds an
 * `UpdateAddressQRActivity`.
 */
package com.brarador.qr;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PictureFormatListType extends TypeToken<ArrayList<LocationEntity>> {
    final UpdateAddressQRActivity activity;

    public PictureFormatListType(UpdateAddressQRActivity activity) {
        this.activity = activity;
    }
}
