/*
 * Gives Gson the ArrayList<GroupFriends> type that erasure would drop, for parsing JSON arrays.
 */
package com.renlaria.foxpay.feature.friend.repository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model3.GroupFriends

class FriendGroupType : TypeToken<ArrayList<GroupFriends>>()
