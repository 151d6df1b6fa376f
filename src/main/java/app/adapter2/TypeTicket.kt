/*
 * Enumerates the two tap targets on a bought coach ticket.
 */
package app.adapter2

/**
 * What a tap on a bought coach ticket asks for: INFO_CANCEL (the status label) cancels the
 * ticket, DETAIL (the row) opens its details.
 */
enum class TypeTicket {
    INFO_CANCEL,
    DETAIL,
}
