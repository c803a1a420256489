/*
 * Error details in which every field is optional and defaults to null.
 */
package com.beldevia.whitelabel.models

data class ErrorModel(
    val name: String? = null,
    val code: Int? = null,
    val message: String? = null,
    val extra: Extra? = null,
    val status: Int? = null
)
