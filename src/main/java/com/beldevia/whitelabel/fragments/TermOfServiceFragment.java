/*
 * Screen that loads the terms of service for the user's default fleet and shows them as HTML.
 * onActivityCreated asks CompanyViewModel for the text and then observes its text, state and error
 * LiveData. The text goes into the help view, state numbers set the loading view's mode, and
 * errors show a snack bar.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.CompanyViewModel;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.TextView_;

public class TermOfServiceFragment extends AppFragment {
    protected UserManager userManager;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.help)
    TextView_ help;


    private CompanyViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("open_term_of_service");
        setName(R.string.terms);
        userManager = getApp().getUserManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_term_of_service, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CompanyViewModel.class);
        // Stays null when there is no profile or no default fleet, and the null is passed on to
        // the request.
        String companyId = null;
        if (userManager.getProfile() != null && userManager.getProfile().getDefaultFleet() != null)
            companyId = userManager.getProfile().getDefaultFleet().getId();
        // The fetch starts before the observers are attached; LiveData hands its latest value to a
        // newly active observer, so an early result is not lost.
        viewModel.getTermOfService(companyId);
        viewModel.getText().observe(getViewLifecycleOwner(), text -> {
            // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                help.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                help.setText(Html.fromHtml(text));
            }

        });

        viewModel.getState().observe(getViewLifecycleOwner(), integer -> {
            // Maps 9 to mode 1 and 10 to mode 2; 12 falls through to the default, so 12 and any
            // other value give mode 0.
            switch (integer) {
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
            }
        });
        viewModel.getErrorMessages()
                .observe(getViewLifecycleOwner(), s -> Util.Companion.showErrorSnackBar(requireView(), requireContext(), s));
    }
}
