/*
 * Gson type token capturing List<PopupResponse>, for reading a JSON array into that list.
 */
package com.renlaria.foxpay.feature.auth.repository

import com.google.gson.reflect.TypeToken
import api.response.PopupResponse

class PopupTypeToken : TypeToken<List<PopupResponse>>() {
}
