/*
 * Empty singleton that defines nothing beyond the object itself.
 */
package torvodor.ui.voucher

object NoInstanceHolderC {
}
