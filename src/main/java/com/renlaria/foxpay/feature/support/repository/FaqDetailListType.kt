/*
 * Gson type token for deserialising a list of FaqDetailQuestion items.
 */
package com.renlaria.foxpay.feature.support.repository

import com.google.gson.reflect.TypeToken
import support.FaqDetailQuestion

class FaqDetailListType : TypeToken<List<FaqDetailQuestion>>()
