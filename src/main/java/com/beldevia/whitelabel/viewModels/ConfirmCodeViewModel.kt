/*
 * Empty injectable view model that holds no state or behaviour.
 */
package com.beldevia.whitelabel.viewModels

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class ConfirmCodeViewModel @Inject constructor() : ViewModel() {
}
