/*
 * Gives Gson the generic list type for parsing a list of PurchasedCardResponse.
 */
package com.renlaria.foxpay.feature.cardcode

import app.card.PurchasedCardResponse
import com.google.gson.reflect.TypeToken

class PurchasedListType : TypeToken<List<PurchasedCardResponse>>()
