/*
 * Gives Gson the full generic type ArrayList<UserInfo> for parsing JSON lists.
 */
package com.renlaria.foxpay.feature.transfer.ui

import app.model4.UserInfo
import com.google.gson.reflect.TypeToken

class FriendsTypeToken : TypeToken<ArrayList<UserInfo>>()
