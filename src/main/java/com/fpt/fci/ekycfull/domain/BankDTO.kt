/*
 * Holds five optional strings, each of which defaults to null when omitted.
 */
package com.fpt.fci.ekycfull.domain

data class BankDTO(
        val number: String? = null,
        val name: String? = null,
        val dob: String? = null,
        val issueDate: String? = null,
        val expiryDate: String? = null
)
