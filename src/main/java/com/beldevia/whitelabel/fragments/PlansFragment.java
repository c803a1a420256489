/*
 * Lists the plans for one vehicle type and opens BuyMembershipFragment for the plan the user
 * picks. The memberships and type come in through the constructor and are kept as given.
 * onCreateView filters them into the adapter, onResume clears any selection, and onSelect reads
 * the selected item from the adapter.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.MembershipVersionsAdapter;
import com.beldevia.whitelabel.helpers.BundleBuilder;
import com.beldevia.whitelabel.listeners.OnSelectListener;
import com.beldevia.whitelabel.models.Membership;
import com.beldevia.whitelabel.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;

public class PlansFragment extends AppFragment implements OnSelectListener {

    private final Collection<Membership> memberships;
    private final int typeOfVehicle;

    private MembershipVersionsAdapter adapter;

    public PlansFragment(Collection<Membership> memberships, int typeOfVehicle) {
        this.memberships = memberships;
        this.typeOfVehicle = typeOfVehicle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        ButterKnife.bind(this, view);

        adapter = new MembershipVersionsAdapter(getContext(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The recycler view is looked up directly by id rather than through a ButterKnife binding.
        recyclerView = view.findViewById(R.id.memberships_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        ArrayList<Membership> membershipsArray = new ArrayList<>();
        // A null collection leaves the list empty.
        if (memberships !=null) {
            for (Membership m : memberships) {
                // Only types 5 and 10 are filtered; each keeps the memberships whose getType
                // equals it, and any other typeOfVehicle adds nothing. For example, with type 10
                // and plans of types 5, 10, 10, the list holds the two type-10 plans.
                switch (typeOfVehicle){
                    case 5:
                        if (m.getType()== 5) {
                            membershipsArray.add(m);
                        }
                        break;
                    case 10:
                        if (m.getType()== 10) {
                            membershipsArray.add(m);
                        }
                        break;
                        default:
                }
            }
        }
        adapter.setBalances(membershipsArray);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the selection on resume means that returning from the purchase screen starts
        // with no plan selected.
        adapter.selectItem(RecyclerView.NO_POSITION);
    }

    @Override
    public void onSelect(int position) {
        // The position argument is not used; the adapter's selected item decides, and nothing
        // happens when it is null.
        if (adapter.getSelectedItem() != null) {
            // Passes the plan id and the same vehicle type on to the purchase screen.
            navigate(BuyMembershipFragment.class, new BundleBuilder()
                    .putString("MEMBERSHIP_ID", adapter.getSelectedItem().getId())
                    .putInt("MEMBERSHIP_TYPE", typeOfVehicle)
                    .toBundle()
            );
        }
    }
}
