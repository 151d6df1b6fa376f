/*
 * Callback contract for an NFC identity-card read. It has a start hook that takes a pin, a finish
 * hook, and a result hook that takes an IdentifyCard. It also has one hook for any Throwable and
 * four hooks for specific jmrtd and scuba exception types.
 */
package com.fpt.fci.ekycfull.nfc.details;

import com.fpt.fci.ekycfull.domain.model.IdentifyCard;

import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.AccessDeniedException;
import org.jmrtd.BACDeniedException;
import org.jmrtd.PACEException;

public interface NfcReadListener {
    void onStart(String pin);
    
    void onFinish();

    void onGeneralException(Throwable e);

    void onAccessDeniedException(AccessDeniedException e);

    void onBACDeniedException(BACDeniedException e);

    void onCardException(CardServiceException e);

    void onPACEException(PACEException e);

    void onIdentifyCardRead(IdentifyCard result);
}
