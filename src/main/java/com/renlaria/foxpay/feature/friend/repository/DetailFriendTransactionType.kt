/*
 * Gives Gson the full ArrayList<TransactionsItem> type, kept despite erasure, for parsing JSON
 * arrays.
 */
package com.renlaria.foxpay.feature.friend.repository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.HomeActivityModel as TransactionsItem

class DetailFriendTransactionType : TypeToken<ArrayList<TransactionsItem>>()
