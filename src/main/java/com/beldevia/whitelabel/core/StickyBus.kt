package com.beldevia.whitelabel.core

/**
 * Hands one object from a screen to the next: the last object pushed of each class waits until
 * the next screen pops it.
 */
class StickyBus {
    private val sticky = HashMap<Class<*>, Any>()

    fun pushSticky(item: Any) {
        sticky[item.javaClass] = item
    }

    fun <T> popSticky(type: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return (sticky.remove(type) ?: sticky.keys.firstOrNull { type.isAssignableFrom(it) }?.let { sticky.remove(it) }) as T?
    }
}
