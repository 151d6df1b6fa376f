/*
 * Gives Gson the generic type for reading a JSON array of notifications.
 */
package com.renlaria.foxpay.feature.notification.repository

import com.google.gson.reflect.TypeToken
import app.notification2.NotificationResponse

class NotificationNewsListType : TypeToken<List<NotificationResponse>>()
