package com.renlaria.foxpay.feature.cardcode

import app.topup.model.ProviderRecentRecharge
import com.google.gson.reflect.TypeToken

/**
 * Gson type of the recently bought card values kept in the preferences (KEY_PROVIDER_CARD).
 */
class ProviderCardListType : TypeToken<ArrayList<ProviderRecentRecharge>>()
