/*
 * Gson type token for deserialising a list of OrderTicket support history entries.
 */
package com.renlaria.foxpay.feature.support.repository

import com.google.gson.reflect.TypeToken
import support.OrderTicket

class HistorySupportListType : TypeToken<List<OrderTicket>>()
