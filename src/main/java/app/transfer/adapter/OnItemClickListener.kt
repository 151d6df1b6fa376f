package app.transfer.adapter

/**
 * What a TransactionAdapter's owner hands it for the taps on its rows; the rows' taps go to
 * FragmentActionListener.onDataReceived, the one listener the owners pass.
 */
interface OnItemClickListener
