/*
 * Gives Gson the generic list type for parsing a list of MobileDataResponse.
 */
package com.renlaria.foxpay.feature.cardcode

import app.topup.model.MobileDataResponse
import com.google.gson.reflect.TypeToken

class MobileDataListType : TypeToken<List<MobileDataResponse>>()
