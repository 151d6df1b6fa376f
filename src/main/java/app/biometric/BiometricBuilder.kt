/*
 * Declares a constructor-only class; its Context argument is not kept as a property.
 */
package app.biometric

import android.content.Context

class BiometricBuilder(context: Context)
