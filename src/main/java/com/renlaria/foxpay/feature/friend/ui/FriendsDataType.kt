/*
 * Gives Gson the full generic type of a list of friend sections.
 */
package com.renlaria.foxpay.feature.friend.ui

import app.model4.SectionFriendsResponse
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class FriendsDataType : TypeToken<ArrayList<SectionFriendsResponse>>()
