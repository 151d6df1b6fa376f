/*
 * Gson TypeToken that keeps ArrayList<UserInfo>'s element type available for deserialization.
 */
package com.renlaria.foxpay.feature.friend.ui

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.UserInfo

class FriendFragmentRecentDataToken : TypeToken<ArrayList<UserInfo>>()
