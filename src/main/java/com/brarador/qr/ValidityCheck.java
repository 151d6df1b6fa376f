/*
 * Single-method contract for objects that can report whether they are valid.
 */
package com.brarador.qr;

public interface ValidityCheck {

    boolean isValid();

}
