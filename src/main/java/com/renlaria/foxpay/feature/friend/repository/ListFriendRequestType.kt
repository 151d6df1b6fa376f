/*
 * Supplies Gson the ArrayList<UserInfo> type that erasure would otherwise drop.
 */
package com.renlaria.foxpay.feature.friend.repository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.UserInfo

class ListFriendRequestType : TypeToken<ArrayList<UserInfo>>()
