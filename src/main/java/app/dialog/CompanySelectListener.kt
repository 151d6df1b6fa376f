/*
 * Lambda-compatible callback; the picked company's name arrives as a non-null string.
 */
package app.dialog

/**
 * The host of the company search dialog (CompanySearchDialog, the loan form): given the name of
 * the company the user picked.
 */
fun interface CompanySelectListener {
    fun onCompanySelected(name: String)
}
