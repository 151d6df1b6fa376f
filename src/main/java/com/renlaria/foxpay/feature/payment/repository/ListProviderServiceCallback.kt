package com.renlaria.foxpay.feature.payment.repository

import app.payment.model.ProviderServiceResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson type of the providers list of one bill service, parsed by loadProviderServices.
 */
class ListProviderServiceCallback : TypeToken<ArrayList<ProviderServiceResponse>>()
