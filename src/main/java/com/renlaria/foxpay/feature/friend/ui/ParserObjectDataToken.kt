/*
 * Gson type token that captures ArrayList<TransactionsItem> for generic deserialization.
 */
package com.renlaria.foxpay.feature.friend.ui

import app.model4.HomeActivityModel as TransactionsItem
import com.google.gson.reflect.TypeToken

class ParserObjectDataToken : TypeToken<ArrayList<TransactionsItem>>() {
}
