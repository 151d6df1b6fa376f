package com.renlaria.foxpay.feature.setting.repository

import com.google.gson.reflect.TypeToken
import app.model4.MenuResponse

/**
 * Gson type token for a list of [MenuResponse].
 */
class ContentMenuTypeToken : TypeToken<List<MenuResponse>>()
