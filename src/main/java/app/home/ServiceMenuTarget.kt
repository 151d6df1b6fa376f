package app.home

import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * Where a service grid's taps go: the screen that shows the grid, and which grid it is (on the
 * home page, 0 the suggestions and 1 the user's services).
 */
class ServiceMenuTarget(val fragment: BaseFragment, val mode: Int)
