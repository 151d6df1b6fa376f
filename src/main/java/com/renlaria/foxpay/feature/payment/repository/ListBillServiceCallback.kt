package com.renlaria.foxpay.feature.payment.repository

import app.payment.model.BillService
import com.google.gson.reflect.TypeToken

/**
 * Gson type of the bill services list that loadBillServices parses, kept past erasure by the
 * subclass.
 */
class ListBillServiceCallback : TypeToken<ArrayList<BillService>>()
