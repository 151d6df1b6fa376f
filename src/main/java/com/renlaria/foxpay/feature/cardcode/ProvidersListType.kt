/*
 * Gives Gson the generic list type for parsing a list of CardCodeResponse.
 */
package com.renlaria.foxpay.feature.cardcode

import app.card.CardCodeResponse
import com.google.gson.reflect.TypeToken

class ProvidersListType : TypeToken<List<CardCodeResponse>>()
