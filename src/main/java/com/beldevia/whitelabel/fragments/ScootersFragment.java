/*
 * Lists vehicles from the hosting HomeActivity and, when the user's profile has rates, shows a
 * price panel. The adapter is created once in onCreate. Each new view resets it and fills it
 * again, using the selected station's e-bikes when a station is chosen and otherwise the
 * activity's full scooter list.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.adapters.ScootersAdapter;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.models.Vehicle;
import com.beldevia.whitelabel.views.DividerItemDecoration;

import java.util.ArrayList;

public class ScootersFragment extends AppFragment {

    @BindView(R.id.pricePanel)
    RelativeLayout mPricePanel;

    @BindView(R.id.scanPrice)
    TextView scanPrice;

    @BindView(R.id.minutePrice)
    TextView minutePrice;

    private RecyclerView.LayoutManager layoutManager;
    private ScootersAdapter adapter;

    public ScootersFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter outlives view recreation, which is why onCreateView calls reset() before
        // adding rows, so the same vehicles are not added twice.
        adapter = new ScootersAdapter(getHomeActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scooters, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext());
        // recyclerView is not part of this class's bindings, so it is looked up by hand after
        // ButterKnife.bind.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // When the host is not a HomeActivity, the list is left unchanged.
        if (getAppActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getAppActivity();
            reset();
            if (activity.getSelectedStation() != null) {
                addList(activity.getSelectedStation().getEbikesArray());
            } else
                addList(activity.getScootersArray());
        }
        User user = getApp().getUserManager().getProfile();
        // The price panel appears only when both the profile and its rates are present; otherwise
        // it is removed from the layout.
        if (user != null && user.getRates() != null) {
            scanPrice.setText("Place Holder");
            minutePrice.setText("Place Holder");
            mPricePanel.setVisibility(View.VISIBLE);
        } else {
            mPricePanel.setVisibility(View.GONE);
        }
        return view;
    }

    public void reset() {
        adapter.reset();
    }

    public void addList(ArrayList<Vehicle> list) {
        adapter.addAll(list);
    }
}
