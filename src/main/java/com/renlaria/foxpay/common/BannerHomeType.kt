/*
 * Gson TypeToken that keeps ArrayList<ServiceItem> at runtime for parsing JSON lists.
 */
package com.renlaria.foxpay.common

import com.google.gson.reflect.TypeToken
import app.model4.ServiceItem
import java.util.ArrayList

class BannerHomeType : TypeToken<ArrayList<ServiceItem>>()
