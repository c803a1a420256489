/*
 * Shows the user's memberships in two tabs, each a PlansFragment built from the same membership
 * collection with a different second argument (5 and 10). onActivityCreated requests the wallet
 * through UserViewModel, and every non-null wallet rebuilds the pager adapter, the tab mediator
 * and the selection listener through createTabLayout. Each tab gets a custom view with a label and
 * an icon, and selectTab recolours the label and switches the icon between vector and plain image
 * when selection changes. Error messages are shown as snackbars, and the state observer takes no
 * action.
 */
package com.beldevia.whitelabel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.FragmentAdapter;
import com.beldevia.whitelabel.models.Membership;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.UserViewModel;
import com.beldevia.whitelabel.views.ImageView_;

import java.util.Collection;
import java.util.Objects;

public class ChooseMembershipFragment extends AppFragment {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    /**
     * Assigned in onActivityCreated; the wallet observer calls createTabLayout only once it is
     * set.
     */
    private UserViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setName(R.string.ride_passes_label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_membership, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        viewModel.getUserWallet(getContext());
        // Each non-null wallet builds a fresh set of tabs from its memberships.
        viewModel.getWallet().observe(getViewLifecycleOwner(), wallet -> {
            if (wallet != null) {
                getApp().hideSoftKeyboard();
                createTabLayout(wallet.getMemberships());
            }
        });

        viewModel.getState().observe(getViewLifecycleOwner(), state -> {

        });
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), errorMessage -> {
            getApp().hideSoftKeyboard();
            dismissLoadingDialog();
            // Unlike the location screen, this passes getView and getActivity directly rather than
            // the require variants.
            Util.Companion.showErrorSnackBar(getView(), getActivity(), errorMessage);
        });
    }

    private void createTabLayout(Collection<Membership> memberships) {
        // Both fragments get the same collection. Scooters are added first, so they sit at
        // position 0, which selectTab relies on to choose the icon.
        PlansFragment scootersFragment = new PlansFragment(memberships, 5);
        PlansFragment bicyclesFragment = new PlansFragment(memberships, 10);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(this);
        fragmentAdapter.addFragment(scootersFragment, requireContext().getResources().getString(R.string.scooter_name), R.drawable.ic_scootermembers);
        fragmentAdapter.addFragment(bicyclesFragment, requireContext().getResources().getString(R.string.bicycle), R.drawable.ic_bicycle);
        viewPager.setAdapter(fragmentAdapter);



        // The mediator calls this once per page to inflate a custom tab showing the adapter's
        // title and icon for that position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            ConstraintLayout constraintLayout = (ConstraintLayout) inflater.inflate(R.layout.nav_tab, null);
            TextView navLabel = constraintLayout.findViewById(R.id.nav_label);
            ImageView navIcon = constraintLayout.findViewById(R.id.nav_icon);
            navLabel.setText(fragmentAdapter.getPageTitle(position));
            navIcon.setImageResource(fragmentAdapter.getDrawableId(position));
            tab.setCustomView(constraintLayout);
        });
        // attach creates the tabs, so getTabAt(0) must come after it; before attach the tab would
        // be null and requireNonNull would throw.
        tabLayoutMediator.attach();
        // Styles the first tab by hand, because the selection listener is added afterwards and
        // does not fire for the initial selection.
        selectTab(Objects.requireNonNull(tabLayout.getTabAt(0)), Util.Companion.getPrimaryColor(), true);
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab, Util.Companion.getPrimaryColor(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs take pop_color, and selectTab gives them a plain image instead
                // of a vector.
                selectTab(tab, ContextCompat.getColor(requireContext(), R.color.pop_color), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
        tabLayout.setSelectedTabIndicatorColor(Util.Companion.getPrimaryColor());
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }


    /**
     * Does nothing for tabs without a custom view. Position 0 gets the scooter icon and any other
     * position gets the bicycle icon, so a third tab would also show the bicycle.
     */
    private void selectTab(TabLayout.Tab tab, int color, boolean selected) {
        if (tab.getCustomView() != null) {
            ImageView_ icon = tab.getCustomView().findViewById(R.id.nav_icon);
            TextView label = tab.getCustomView().findViewById(R.id.nav_label);
            label.setTextColor(color);
            if (tab.getPosition() == 0) {
                if (selected) {
                    icon.setVectorSource(R.drawable.ic_scootermembers);
                } else {
                    icon.setImageResource(R.drawable.ic_scootermembers);
                }
            } else {
                if (selected) {
                    icon.setVectorSource(R.drawable.ic_bicycle);
                } else {
                    icon.setImageResource(R.drawable.ic_bicycle);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
