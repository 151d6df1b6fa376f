/*
 * Gson TypeToken keeping the generic type ArrayList<MenuResponse> for parsing JSON arrays.
 */
package com.renlaria.foxpay.common

import com.google.gson.reflect.TypeToken
import app.model4.MenuResponse
import java.util.ArrayList

class ContentMenuType : TypeToken<ArrayList<MenuResponse>>()
