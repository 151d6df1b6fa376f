/*
 * Declares an empty singleton object that holds no members or state.
 */
package torvodor.ui.voucher

object NoInstanceHolder {
}
