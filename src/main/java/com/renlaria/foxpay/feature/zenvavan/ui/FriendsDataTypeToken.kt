/*
 * Gson type token so a JSON array deserializes into ArrayList of SectionFriendsResponse elements.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import com.google.gson.reflect.TypeToken
import app.model4.SectionFriendsResponse
import java.util.ArrayList

class FriendsDataTypeToken : TypeToken<ArrayList<SectionFriendsResponse>>()
