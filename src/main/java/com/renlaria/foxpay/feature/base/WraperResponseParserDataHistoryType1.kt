/*
 * Gson type token for parsing a nullable BaseResponse.
 */
package com.renlaria.foxpay.feature.base

import app.base.BaseResponse

import com.google.gson.reflect.TypeToken

class WraperResponseParserDataHistoryType1 : TypeToken<BaseResponse?>()
