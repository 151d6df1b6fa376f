package com.renlaria.foxpay.feature.home.ui

/**
 * The home page (balance, service menu, banners) under its other name: nothing opens a separate
 * HomeFragment, and the callers that cast to it mean the home page that MainFragment shows.
 */
typealias HomeFragment = HomeNew
