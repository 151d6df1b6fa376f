/*
 * Gson TypeToken that keeps ArrayList<MenuResponse> at runtime for parsing stored lists.
 */
package com.renlaria.foxpay.common

import com.google.gson.reflect.TypeToken
import app.model4.MenuResponse
import java.util.ArrayList

class RecentSearchType : TypeToken<ArrayList<MenuResponse>>()
