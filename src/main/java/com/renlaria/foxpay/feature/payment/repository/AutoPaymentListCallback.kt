package com.renlaria.foxpay.feature.payment.repository

import app.payment.model.AutoPaymentResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson type of the user's automatic payments list, parsed by loadAutoPaymentList.
 */
class AutoPaymentListCallback : TypeToken<ArrayList<AutoPaymentResponse>>()
