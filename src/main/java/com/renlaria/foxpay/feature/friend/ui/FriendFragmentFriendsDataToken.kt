/*
 * Gson TypeToken that keeps ArrayList<SectionFriendsResponse>'s element type available at runtime
 * despite erasure.
 */
package com.renlaria.foxpay.feature.friend.ui

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import app.model4.SectionFriendsResponse

class FriendFragmentFriendsDataToken : TypeToken<ArrayList<SectionFriendsResponse>>()
