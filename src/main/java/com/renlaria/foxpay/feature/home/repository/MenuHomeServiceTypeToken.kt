/*
 * Gives Gson the generic type List<MenuResponse>, so a JSON array can be deserialized into menu
 * entries.
 */
package com.renlaria.foxpay.feature.home.repository

import com.google.gson.reflect.TypeToken
import app.model4.MenuResponse

class MenuHomeServiceTypeToken : TypeToken<List<MenuResponse>>()
