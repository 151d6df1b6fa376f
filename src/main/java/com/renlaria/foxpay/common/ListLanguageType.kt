/*
 * Gson TypeToken for a List of Languages, imported here under the alias Language.
 */
package com.renlaria.foxpay.common

import com.google.gson.reflect.TypeToken
import language.model.Languages as Language

class ListLanguageType : TypeToken<List<Language>>()
