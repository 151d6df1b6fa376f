package com.renlaria.foxpay.feature.scanqr.repository

import com.google.gson.reflect.TypeToken
import app.ticket.model.MyTicketResponse

// Gson type for deserializing a list of tickets
internal class MyTicketTypeToken : TypeToken<List<MyTicketResponse>>()
