/*
 * Injectable view model that only exposes the injected UserManager as a public property.
 */
package com.beldevia.whitelabel.viewModels

import androidx.lifecycle.ViewModel

import com.beldevia.whitelabel.core.UserManager

import javax.inject.Inject

class PhoneRegistrationViewModel @Inject constructor(val userManager: UserManager) : ViewModel() {

}
