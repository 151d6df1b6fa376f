package app.payment.ui

// Companion holder of the payment fragment; it carries no members.
class PaymentFragmentCompanion
