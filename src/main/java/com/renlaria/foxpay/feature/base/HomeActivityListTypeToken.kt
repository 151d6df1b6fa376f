/*
 * Captures the nullable List of nullable HomeActivityModel for Gson.
 */
package com.renlaria.foxpay.feature.base

import app.model4.HomeActivityModel

import com.google.gson.reflect.TypeToken

class HomeActivityListTypeToken :
    TypeToken<List<HomeActivityModel?>?>()
