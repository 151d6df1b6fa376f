/*
 * Gson TypeToken subclass whose generic superclass records List<QRPayload>, for typed JSON list
 * conversion.
 */
package com.brarador.qr;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class QRListTypeToken extends TypeToken<List<QRPayload>> {
    final QRActivity activity;

    public QRListTypeToken(QRActivity activity) {
        this.activity = activity;
    }
}
