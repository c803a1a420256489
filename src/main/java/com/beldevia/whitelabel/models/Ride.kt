/*
 * Models a ride as a mutable, serializable record of its vehicle, user, times, locations, measures
 * and flags, identified through Item by a string id. Every field except id is nullable and
 * defaults to null, so a Ride can be created empty and filled in later. MotorBike is derived from
 * the vehicle on each read rather than stored.
 */
package com.beldevia.whitelabel.models

import java.io.Serializable
import java.util.Date

open class Ride(
    var vehicleId: String? = null,
    var userId: String? = null,
    var endDate: Date? = null,
    var feedback: Feedback? = null,
    override var id: String = "",
    var fleet: String? = null,
    var vehicle: Vehicle? = null,
    var startDate: Date? = null,
    var startLocation: VLocation? = null,
    var endLocation: VLocation? = null,
    var startAddress: String? = null,
    var distance: Float? = null,
    var duration: Long? = null,
    var calories: Float? = null,
    var cost: Float? = null,
    var status: Int? = null,
    var endRideCount: Int? = null,
    var singleRide: Boolean? = null,
    var statisticUpdateDate: Date? = null,
    var noParkingZone: Boolean? = null,
    var updated: Date? = null,
    var created: Date? = null,
    var dockLess: Boolean? = null,
    var groupId: String? = null,
    var applyDiscountNumber: Int? = null
) : Item, Serializable {
    /**
     * The ride's vehicle as the background ride service shows it: its name and battery level.
     */
    val motorBike: MotorBike
        get() = MotorBike(vehicle?.name, vehicle?.powerLevel)
}

/**
 * Plain holder pairing the vehicle name with its battery level, where either value is null when
 * the ride has no vehicle.
 */
class MotorBike(val bikeId: String?, val current_battery: Int?)
