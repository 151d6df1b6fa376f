/*
 * Groups string key constants; all card keys except CARD_EXPIRY_DATE ("expiryDate") start with
 * "extra_card_".
 */
package com.fpt.fci.ekycfull.utils

object Constant {

    const val API_KEY = "api_key"

    const val EXTRA_DATA = "extra_data"

    const val CARD_NUMBER = "extra_card_number"
    const val CARD_EXPIRY_DATE = "expiryDate"
    const val CARD_NAME = "extra_card_name"
    const val CARD_ISSUE_DATE = "extra_card_issue_date"
    const val CARD_DOB = "extra_card_dob"
}
