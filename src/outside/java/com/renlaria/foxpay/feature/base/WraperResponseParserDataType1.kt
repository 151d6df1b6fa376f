package com.renlaria.foxpay.feature.base

import base.BaseResponse

import com.google.gson.reflect.TypeToken

class WraperResponseParserDataType1 : TypeToken<BaseResponse?>()
