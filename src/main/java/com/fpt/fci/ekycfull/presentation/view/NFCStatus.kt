/*
 * States of an NFC card read: idle, reading with a text, succeeded with a card, or failed.
 */
package com.fpt.fci.ekycfull.presentation.view

import com.fpt.fci.ekycfull.domain.model.IdentifyCard

sealed class NFCStatus {

    object Idle : NFCStatus()

    class Reading(val value: String) : NFCStatus()

    class Success(val id: IdentifyCard) : NFCStatus()

    class Fail(val throwable: Throwable?) : NFCStatus()
}
