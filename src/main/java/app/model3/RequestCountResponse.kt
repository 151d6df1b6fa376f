package app.model3

/** How many friend requests wait, answered in the shape of [ContactsResponse]. */
class RequestCountResponse : ContactsResponse()
