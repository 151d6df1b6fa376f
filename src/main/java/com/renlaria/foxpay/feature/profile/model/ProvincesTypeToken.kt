/*
 * Gson type token that keeps ArrayList<Any> as its generic type for deserializing.
 */
package com.renlaria.foxpay.feature.profile.model

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ProvincesTypeToken : TypeToken<ArrayList<Any>>()
