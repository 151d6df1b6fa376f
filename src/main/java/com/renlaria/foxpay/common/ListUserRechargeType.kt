/*
 * TypeToken for ArrayList<Any>; Gson fills its elements with generic maps, lists, strings, numbers
 * or booleans.
 */
package com.renlaria.foxpay.common

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ListUserRechargeType : TypeToken<ArrayList<Any>>()
