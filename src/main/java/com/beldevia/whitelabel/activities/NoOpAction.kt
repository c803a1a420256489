/*
 * Supplies a callback that does nothing, for slots needing one.
 */
package com.beldevia.whitelabel.activities

fun NoOpAction(): () -> Unit = { }
