/*
 * Lists two login target apps, each keyed by a lowercase string that toString returns. fromString
 * matches that key exactly and falls back to FACEBOOK for null or unknown input, so "Instagram"
 * yields FACEBOOK.
 */
package app.login.result

enum class TargetApp(private val targetApp: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    override fun toString(): String {
        return this.targetApp
    }

    companion object {
        @JvmStatic
        fun fromString(value: String?): TargetApp {
            val allValues = values()
            for (index in allValues.indices) {
                val candidate = allValues[index]
                if (candidate.toString() == value) {
                    return candidate
                }
            }
            return FACEBOOK
        }
    }
}
