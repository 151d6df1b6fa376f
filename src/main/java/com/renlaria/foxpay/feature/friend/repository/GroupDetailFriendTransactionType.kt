/*
 * Holds ArrayList<TransactionsItem>, like DetailFriendTransactionType; Gson reads it from this
 * class's superclass signature.
 */
package com.renlaria.foxpay.feature.friend.repository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.HomeActivityModel as TransactionsItem

class GroupDetailFriendTransactionType : TypeToken<ArrayList<TransactionsItem>>()
