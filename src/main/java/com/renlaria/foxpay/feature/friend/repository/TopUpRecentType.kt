/*
 * Gson target type ArrayList<UserInfo>; subclassing keeps the generic argument at runtime.
 */
package com.renlaria.foxpay.feature.friend.repository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.UserInfo

class TopUpRecentType : TypeToken<ArrayList<UserInfo>>()
