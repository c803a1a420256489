package com.beldevia.whitelabel.models;

/**
 * Result of GET vehicle/{id}/reserve-count. Its arrival is all the app reacts to, so no field is
 * read and none is declared.
 */
public class ReservationModel {
}
