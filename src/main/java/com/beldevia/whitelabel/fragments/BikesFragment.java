/*
 * Shows a list of vehicles in a RecyclerView, filled from the hosting activity when that activity
 * is a HomeActivity. If a station is selected, the list holds that station's bikes; otherwise it
 * holds the activity's full bikes array. The adapter is created once in onCreate and is reused
 * each time the view is rebuilt. For that reason onCreateView resets it before adding vehicles
 * again. A line naming the user's plan is shown when the user is signed in and has a plan.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.adapters.BikesAdapter;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.models.Vehicle;
import com.beldevia.whitelabel.views.DividerItemDecoration;
import com.beldevia.whitelabel.views.TextView_;

import java.util.Collection;

public class BikesFragment extends AppFragment {
    private BikesAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.from_membership)
    TextView_ fromMembership;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance; onCreateView can run several times for the same
        // instance and reuses this adapter.
        adapter = new BikesAdapter(getHomeActivity());
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_bikes, container, false);

        ButterKnife.bind(this,v);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView = v.findViewById(R.id.recycler_view);
        // Decoration built with an argument of 1; each row is separated by the divider this
        // decoration draws.
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        if(getAppActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getAppActivity();
            // Clears the reused adapter before refilling it; without this, each rebuilt view would
            // append the same vehicles again.
            reset();

            // A selected station takes priority over the full list of bikes held by the activity.
            if(activity.getSelectedStation() != null){
                addList(activity.getSelectedStation().getBikesArray());
            }else {
                addList(activity.getBikesArray());
            }

        }
        User user = getApp().getUserManager().getProfile();
        // All three checks are needed, because getPlan() is dereferenced for the plan name on the
        // next line.
        if (getApp().getUserManager().isAuthenticated() && user != null && user.getPlan() != null) {
            fromMembership.setText(getString(R.string.from_member, user.getPlan().getName()));
        }
        return v;
    }

    /**
     * Public, so other code can replace the list by calling reset and then addList.
     */
    public void reset(){
        adapter.reset();
    }

    /**
     * Appends to the adapter's current contents; it does not replace them.
     */
    public void addList(Collection<Vehicle> vehicles) {
        adapter.addAll(vehicles);
    }
}
