/*
 * Four constants naming the states a ticket request can be in.
 */
package com.dalvorix.ginzasix.enums;

public enum TicketState {
    TICKET_REQUESTED,
    WAIT_UNTIL_REQUEST_TERM_STARTS,
    REQUEST_TERM_ENDED,
    REQUEST_TICKET
}
