/*
 * Callback interface with a single no-argument void method, onSummit.
 */
package com.fpt.fci.ekycfull.presentation;

public interface SummitListener {

    void onSummit();
}
