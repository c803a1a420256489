/*
 * Fetches a privacy policy through CompanyViewModel, renders it as HTML in the help text view and
 * mirrors the model's load state on a LoadingView. onCreate logs the screen, sets the title and
 * caches the UserManager. onCreateView inflates and binds the views. onActivityCreated then
 * requests the policy for the user's default fleet and subscribes to the text, state and error
 * streams. All observers use the view lifecycle owner, so they stop with the view while the view
 * model lives on with the fragment.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.CompanyViewModel;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.TextView_;

public class PrivacyPolicyFragment extends AppFragment {
    @BindView(R.id.loading_view)
    LoadingView loadingView;

    @BindView(R.id.help)
    TextView_ help;

    private CompanyViewModel viewModel;

    protected UserManager userManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("open_privacy_policy");
        setName(R.string.privacy_policy);
        userManager = getApp().getUserManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CompanyViewModel.class);
        // fleetId stays null when there is no profile or no default fleet, and that null is passed
        // to the request unchanged.
        String fleetId = null;
        if (userManager.getProfile() != null && userManager.getProfile().getDefaultFleet() != null) {
            fleetId = userManager.getProfile().getDefaultFleet().getId();
        }
        viewModel.getPrivacyPolicy(fleetId);

        viewModel.getText().observe(getViewLifecycleOwner(), text -> {
            // Html.fromHtml(String, int) exists only from API 24 (N), so older devices fall back
            // to the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                help.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                help.setText(Html.fromHtml(text));
            }
        });

        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // Maps state codes onto LoadingView modes: 9 gives mode 1 and 10 gives mode 2. Every
            // other code, 12 included, ends in mode 0.
            switch (state) {
                case 9:
                    loadingView.setMode(1);
                    break;
                case 10:
                    loadingView.setMode(2);
                    break;
                case 12:
                    loadingView.setMode(0);
                    // falls through
                default:
                    loadingView.setMode(0);
                    break;
            }
        });

        // Each error message becomes a snackbar on this fragment's root view. requireView would
        // throw without a view, but the observer is tied to the view lifecycle.
        viewModel.getErrorMessages()
                .observe(getViewLifecycleOwner(), message ->
                        Util.Companion.showErrorSnackBar(requireView(),
                                requireContext(),
                                message));
    }
}
