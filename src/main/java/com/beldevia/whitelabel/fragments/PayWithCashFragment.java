/*
 * Shows the pay-by-cash instructions. On creation it logs an "open_pay_with_cash" view event and
 * sets the page title. On view creation it inflates the layout, binds choosePlanTv and fills it
 * from a format string that receives the application name as both of its arguments.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class PayWithCashFragment extends AppFragment {

    @BindView(R.id.choosePlanTv)
    TextView_ choosePlanTv;

    /**
     * The empty public constructor lets the framework recreate the fragment from saved state.
     */
    public PayWithCashFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("open_pay_with_cash");
        setName(R.string.page_title_pay_with_cash);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_with_cash, container, false);
        ButterKnife.bind(this, view);
        // The text view exists only once the views are bound
        choosePlanTv.setText(getResources().getString(
                R.string.choose_a_plan_and_pay_by_terminal,
                getResources().getString(R.string.application_name),
                getResources().getString(R.string.application_name)));
        return view;
    }
}
