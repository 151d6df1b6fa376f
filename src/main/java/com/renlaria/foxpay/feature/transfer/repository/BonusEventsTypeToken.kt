/*
 * Subclassing TypeToken keeps List<EventsResponse> available at runtime for Gson deserialization.
 */
package com.renlaria.foxpay.feature.transfer.repository

import com.google.gson.reflect.TypeToken
import app.model2.EventsResponse

class BonusEventsTypeToken : TypeToken<List<EventsResponse>>()
