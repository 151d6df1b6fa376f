package com.renlaria.foxpay.common

import app.model4.SectionFriendsResponse
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Type token for a JSON array of SectionFriendsResponse (the friend groups kept between visits).
 */
class FriendListType : TypeToken<ArrayList<SectionFriendsResponse>>()
