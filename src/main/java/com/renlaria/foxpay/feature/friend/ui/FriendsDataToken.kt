/*
 * Gson type token that lets a list of friend sections be read with its generic element type
 * intact.
 */
package com.renlaria.foxpay.feature.friend.ui

import app.model4.SectionFriendsResponse
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class FriendsDataToken : TypeToken<ArrayList<SectionFriendsResponse>>()
