/*
 * Pairs the required and optional parameter objects into one immutable value.
 */
package com.fpt.fci.ekycfull.domain

data class ConfigurationContext(
    val requiredParam: RequiredParam,
    val optionalParam: OptionalParam
) {
}
