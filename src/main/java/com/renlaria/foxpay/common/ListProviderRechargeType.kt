/*
 * Gson runtime type for ArrayList<ProviderRecentRecharge>, for reading JSON arrays into that list.
 */
package com.renlaria.foxpay.common

import com.google.gson.reflect.TypeToken
import app.topup.model.ProviderRecentRecharge
import java.util.ArrayList

class ListProviderRechargeType : TypeToken<ArrayList<ProviderRecentRecharge>>()
