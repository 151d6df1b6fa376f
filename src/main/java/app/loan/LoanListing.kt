package app.loan

/** One loan of the user (its status, amounts and links), imported under this name by the API and the lending screens. */
typealias LoanListing = ListLending
