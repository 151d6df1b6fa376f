/*
 * Single callback through which a ticket tap is handed to its owner along with its kind.
 */
package app.adapter2

import app.ticket.model.MyTicketResponse

/**
 * Owner of the taps on a bought coach ticket in MyCoachTicketAdapter.
 */
interface CardType {
    fun prepare(type: TypeTicket, ticket: MyTicketResponse)
}
