/*
 * Holds the outcome of an identity card read as a parsed model, an error, or neither, since both
 * default to null. equals and hashCode both use these two fields, so results that compare equal
 * also hash alike, and toString builds its text through StringBuilderFactory.
 */
package com.fpt.fci.ekycfull.nfc.details

import com.fpt.fci.ekycfull.domain.StringBuilderFactory
import com.fpt.fci.ekycfull.domain.model.IdentifyCard

/**
 * Result of reading an identity card.
 *
 */
class IdentifyCardResult(
  val model: IdentifyCard? = null,
  // error raised while reading the card, if any
  val cardServiceException: Throwable? = null
) {

  override fun toString(): String {
    return StringBuilderFactory.create("IdentifyCardDTO(model=")
      .append(model)
      .append(", cardServiceException=")
      .append(cardServiceException)
      .append(')')
      .toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is IdentifyCardResult) {
      return false
    }

    if (model != other.model) {
      return false
    }

    if (cardServiceException != other.cardServiceException) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    // A null field counts as 0 before the 31-based combining.
    var result = model?.hashCode() ?: 0
    result = 31 * result + (cardServiceException?.hashCode() ?: 0)
    return result
  }
}
