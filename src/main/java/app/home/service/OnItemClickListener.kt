package app.home.service

/**
 * What a HomeAdapter row hands its taps to; the row's ClickDispatcher reads the listener to learn
 * which screen the list belongs to.
 */
interface OnItemClickListener
