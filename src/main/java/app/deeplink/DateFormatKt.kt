/*
 * Formats nullable epoch milliseconds as day/month/year and returns an empty string for null.
 */
package app.deeplink

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long?.formatDate(): String {
    return this?.let { timestamp ->
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(timestamp))
    }.orEmpty()
}
