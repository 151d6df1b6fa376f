/*
 * An empty object declaration with no fields, functions or behaviour.
 */
package torvodor.ui.voucher

object NoInstanceHolderB {
}
