package app.dialog

/**
 * Marks the host of the remove sheet (DlRemoveLinkedBank): app.home.ActionListener, whose kind
 * tells the sheet which screen asked (the KYC step, a saved bill, an automatic payment, a linked
 * bank) and so what it removes.
 */
interface RemoveLinkedBankCallback
