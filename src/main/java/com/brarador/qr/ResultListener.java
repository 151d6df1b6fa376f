/*
 * Callback that receives a result object together with an integer error code.
 */
package com.brarador.qr;

public interface ResultListener {
    void onResult(Object result, int errorCode);
}
