/*
 * Keeps ArrayList<UserInfo> for Gson, so a JSON array parses into a typed list.
 */
package com.renlaria.foxpay.feature.friend.repository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.UserInfo

class ListFriendRecommendType : TypeToken<ArrayList<UserInfo>>()
