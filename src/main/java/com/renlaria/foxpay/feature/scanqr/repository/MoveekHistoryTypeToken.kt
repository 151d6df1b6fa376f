package com.renlaria.foxpay.feature.scanqr.repository

import app.booking.ShowtimeResponse
import com.google.gson.reflect.TypeToken

// Gson type for deserializing a list of showtimes
internal class MoveekHistoryTypeToken : TypeToken<List<ShowtimeResponse>>()
