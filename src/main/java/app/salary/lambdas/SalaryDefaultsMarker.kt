package app.salary.lambdas

import kotlin.jvm.internal.DefaultConstructorMarker

/** Type of the static companion instance held by InputSalaryFragment. */
class SalaryDefaultsMarker(marker: DefaultConstructorMarker?)
