/*
 * Extension that renders a nullable string as HTML using HtmlCompat's legacy mode.
 */
package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Reads the string as HTML (the bank guide texts carry <b> marks); null reads as empty text.
 */
fun String?.fromHtml(): Spanned {
    return HtmlCompat.fromHtml(this.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}
