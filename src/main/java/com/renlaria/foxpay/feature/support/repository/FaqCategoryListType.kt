/*
 * Gson type token for List<FaqCategory>, passed with the FAQ category request.
 */
package com.renlaria.foxpay.feature.support.repository

import com.google.gson.reflect.TypeToken
import support.FaqCategory

class FaqCategoryListType : TypeToken<List<FaqCategory>>()
