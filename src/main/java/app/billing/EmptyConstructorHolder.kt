package app.billing

// Companion type held by PaymentViaQrFragment.
class FallbackHolder
