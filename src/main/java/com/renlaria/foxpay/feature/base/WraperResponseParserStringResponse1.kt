package com.renlaria.foxpay.feature.base

import com.google.gson.reflect.TypeToken

class WraperResponseParserStringResponse1 : TypeToken<List<String>?>()
