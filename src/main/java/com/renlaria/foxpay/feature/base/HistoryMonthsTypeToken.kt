/*
 * Gives Gson the full generic type: a String-keyed TreeMap of HistoryElement lists.
 */
package com.renlaria.foxpay.feature.base

import app.history.HistoryElement

import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.TreeMap

class HistoryMonthsTypeToken :
    TypeToken<TreeMap<String, ArrayList<HistoryElement?>>>()
