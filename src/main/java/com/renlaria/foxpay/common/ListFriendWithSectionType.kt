/*
 * TypeToken for ArrayList<SectionFriendsResponse>, used to deserialize JSON arrays with Gson.
 */
package com.renlaria.foxpay.common

import com.google.gson.reflect.TypeToken
import app.model4.SectionFriendsResponse
import java.util.ArrayList

class ListFriendWithSectionType : TypeToken<ArrayList<SectionFriendsResponse>>()
