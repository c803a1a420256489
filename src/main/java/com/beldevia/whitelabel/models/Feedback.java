package com.beldevia.whitelabel.models;

import java.io.Serializable;

/**
 * The review left on a ride. The app only checks whether a ride has one (null means not yet
 * reviewed), so no field is read and none is declared. Serializable because Ride is.
 */
public class Feedback implements Serializable {
}
