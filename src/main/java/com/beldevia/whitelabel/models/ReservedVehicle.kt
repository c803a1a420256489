/*
 * A vehicle whose reservation date is set to the moment the object is constructed.
 */
package com.beldevia.whitelabel.models

import java.util.Date

class ReservedVehicle : Vehicle() {
    val reservationDate = Date()
}
