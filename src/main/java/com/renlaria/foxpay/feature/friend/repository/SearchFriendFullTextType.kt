/*
 * Subclassing TypeToken retains ArrayList<UserInfo>, letting Gson build typed lists from JSON.
 */
package com.renlaria.foxpay.feature.friend.repository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.UserInfo

class SearchFriendFullTextType : TypeToken<ArrayList<UserInfo>>()
