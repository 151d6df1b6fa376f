/*
 * Gson type token for an ArrayList of transaction items, so a JSON array deserializes with its
 * element type kept.
 */
package com.renlaria.foxpay.feature.friend.ui

import com.google.gson.reflect.TypeToken
import app.model4.HomeActivityModel as TransactionsItem
import java.util.ArrayList

class FriendDetailFragmentParserObjectData : TypeToken<ArrayList<TransactionsItem>>() {
}
