package app.salary.lambdas

import kotlin.jvm.internal.DefaultConstructorMarker

/** Type of the static companion instance held by ManageSalaryFragment. */
class ManageSalaryDefaultsMarker(marker: DefaultConstructorMarker?)
