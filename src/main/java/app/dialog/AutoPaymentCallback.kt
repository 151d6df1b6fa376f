package app.dialog

/**
 * Marks the screen that receives the day picked in BottomSheetChooseDateAuto; the sheet keeps it
 * as its callback and hands the chosen day back to it.
 */
interface AutoPaymentCallback
