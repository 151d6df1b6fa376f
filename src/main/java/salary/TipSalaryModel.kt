/*
 * Pairs a title with a Long content value; it has no Gson names and no parceling.
 */
package salary

data class TipSalaryModel(
    val title: String,
    val content: Long
)
