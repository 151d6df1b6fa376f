/*
 * Captures a nullable List<String> type so Gson can deserialize it.
 */
package com.renlaria.foxpay.feature.base

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>?>()
