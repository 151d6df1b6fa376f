package app.loan

/**
 * A loan as the lending list, its detail and the loan steps answer it: the same record as
 * [ListLending], which the server sends for all of them.
 */
typealias LoanListing = ListLending
