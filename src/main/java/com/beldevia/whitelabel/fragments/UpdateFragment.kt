/*
 * Shows an app-update prompt whose mode comes from the extra_update argument, which is read in
 * onCreate before the view is built. The update button calls Util.goPlatMarket and finishes the
 * activity, while skip navigates to HomeActivity and then finishes it. In state 4 the skip button
 * is hidden, the forced-update title is shown and back presses are not passed to the base handler.
 */
package com.beldevia.whitelabel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.databinding.FragmentUpdateBinding
import com.beldevia.whitelabel.util.Util

class UpdateFragment : AppFragment() {
    lateinit var binding: FragmentUpdateBinding

    private var state = 0

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.logContentView("update_app")
        // The value defaults to 0 when the argument is absent, which leaves skip visible.
        state = args.getInt("extra_update", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpdateBinding.inflate(inflater)
        // State 4 means the update is mandatory and cannot be skipped
        if (this.state == 4) {
            binding.updateText.text = getText(R.string.force_update_title)
            binding.skip.visibility = View.GONE
        } else {
            binding.skip.visibility = View.VISIBLE
        }
        binding.skip.setOnClickListener { onButtonSkip() }
        binding.updateButton.setOnClickListener { onButtonUpdate() }
        return binding.root
    }

    fun onButtonUpdate() {
        Util.goPlatMarket(requireContext())
        activity?.finish()
    }

    fun onButtonSkip() {
        // The button is hidden before navigating, so it cannot be tapped again while the screen is
        // being left.
        binding.skip.visibility = View.INVISIBLE
        navigate(HomeActivity::class.java)
        activity?.finish()
    }

    override fun onBackPressed(): Boolean {
        return if (this.state == 4) true else super.onBackPressed()
    }
}
