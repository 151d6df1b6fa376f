/*
 * Gson type token describing a nullable BaseResponse for parsing.
 */
package com.renlaria.foxpay.feature.base

import app.base.BaseResponse

import com.google.gson.reflect.TypeToken

class WraperResponseParserDataType1 : TypeToken<BaseResponse?>()
