/*
 * Callback contract through which one component hands a single integer to another.
 */
package com.beldevia.whitelabel.interfaces

interface DataPass {
    fun passInt(data: Int)
}
