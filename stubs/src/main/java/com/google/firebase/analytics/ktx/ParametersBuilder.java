/*
 * Stand-in for Firebase Analytics' ktx ParametersBuilder: the parameters of one event.
 */
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

public class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public void param(String key, String value) {
        bundle.putString(key, value);
    }

    public void param(String key, long value) {
        bundle.putLong(key, value);
    }

    public void param(String key, double value) {
        bundle.putDouble(key, value);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
