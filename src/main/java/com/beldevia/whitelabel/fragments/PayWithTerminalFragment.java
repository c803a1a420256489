/*
 * Shows the pay-at-terminal screen. On creation it logs an "open_pay_with_terminal" event and sets
 * the page title. Its action_update button, wired through the generated binding, closes the host
 * activity and then calls navigateHome.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldevia.whitelabel.R;

public class PayWithTerminalFragment extends AppFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("open_pay_with_terminal");
        setName(R.string.page_title_pay_with_terminal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_with_terminal, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.action_update)
    public void actionUpdate() {
        // getActivity() returns null once the fragment is detached, so this call relies on the
        // fragment still being attached when the click arrives.
        getActivity().finish();
        navigateHome();
    }
}
