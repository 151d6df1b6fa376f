/*
 * Gson type token that captures List<Any> for deserialising support type lists.
 */
package com.renlaria.foxpay.feature.support.repository

import com.google.gson.reflect.TypeToken

class TypeSupportListType : TypeToken<List<Any>>()
