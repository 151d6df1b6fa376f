package app.model3

/** Recent receivers and friends, answered in the shape of [ContactsResponse]. */
class RecentResponse : ContactsResponse()
