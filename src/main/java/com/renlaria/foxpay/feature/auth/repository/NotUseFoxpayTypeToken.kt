/*
 * Gson type token capturing ArrayList<UserInfo>, for reading a JSON array into that list.
 */
package com.renlaria.foxpay.feature.auth.repository

import app.model4.UserInfo
import com.google.gson.reflect.TypeToken

class NotUseFoxpayTypeToken : TypeToken<ArrayList<UserInfo>>() {
}
