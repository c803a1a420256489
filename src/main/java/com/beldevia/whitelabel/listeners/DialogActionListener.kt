/*
 * Reports which dialog button was clicked, passing along an optional payload of type T.
 */
package com.beldevia.whitelabel.listeners

interface DialogActionListener<T> {

    fun onPositiveBtnClick(obj: T?)

    fun onNegativeBtnClick(obj: T?)

}
