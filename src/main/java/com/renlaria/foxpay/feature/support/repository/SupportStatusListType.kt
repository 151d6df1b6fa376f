/*
 * Gson type token for deserialising a list of TypeFilter status entries.
 */
package com.renlaria.foxpay.feature.support.repository

import com.google.gson.reflect.TypeToken
import app.history.TypeFilter

class SupportStatusListType : TypeToken<List<TypeFilter>>()
