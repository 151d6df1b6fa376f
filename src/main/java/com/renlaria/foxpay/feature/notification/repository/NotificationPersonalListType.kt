/*
 * Gives Gson the generic type for a JSON array of personal notifications.
 */
package com.renlaria.foxpay.feature.notification.repository

import com.google.gson.reflect.TypeToken
import app.notification2.NotificationResponse

class NotificationPersonalListType : TypeToken<List<NotificationResponse>>()
