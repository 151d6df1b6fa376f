/*
 * Declares an empty class with no members, constructor parameters or behavior of its own.
 */
package app.referral.ui

class ViewModelCompanion
