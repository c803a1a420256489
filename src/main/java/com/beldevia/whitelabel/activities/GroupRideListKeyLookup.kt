/*
 * Adapts a key function over index and ride into a lookup by index alone on the given list.
 */
package com.beldevia.whitelabel.activities

import com.beldevia.whitelabel.models.Ride

class GroupRideListKeyLookup(private val key:(Int, Ride) -> Any, private val items: List<Ride>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
