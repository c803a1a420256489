/*
 * Anything identified by a string id; Ride implements it.
 */
package com.beldevia.whitelabel.models

interface Item {
    val id: String
}
