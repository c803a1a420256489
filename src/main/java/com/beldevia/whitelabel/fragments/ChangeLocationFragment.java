/*
 * Lets the user set a location in one of three ways: typing latitude and longitude, picking a
 * public fleet from a list, or clearing the stored location. Each way writes to or resets the app
 * settings and then navigates back. The fleet list comes from CompanyViewModel; its fleet items,
 * numeric state codes and error messages are observed in onActivityCreated to fill the adapter and
 * switch the loading view. Views are bound in onCreateView before the view model exists, so the
 * retry listener reads the viewModel field only when retry is pressed.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.snackbar.Snackbar;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.PublicFleetsAdapter;
import com.beldevia.whitelabel.models.PublicFleetModel;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.CompanyViewModel;
import com.beldevia.whitelabel.views.DividerItemDecoration;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.VButton;

public class ChangeLocationFragment extends AppFragment implements PublicFleetsAdapter.SelectListener {

    @BindView(R.id.rv_fleets)
    RecyclerView rvFleets;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    /**
     * Assigned in onActivityCreated, so it is still null while onCreateView runs.
     */
    private CompanyViewModel viewModel;
    /**
     * Created in onCreateView; every non-null fleet list from the view model replaces its
     * contents.
     */
    private PublicFleetsAdapter adapter;
    @BindView(R.id.set_location_btn)
    VButton setLocationBtn;
    @BindView(R.id.latitude)
    EditText_ mLatitudeEt;
    @BindView(R.id.longitude)
    EditText_ mLongitudeEt;

    @OnClick(R.id.reset_location_btn)
    void resetLocation() {
        getApp().getSettings().resetLocation();
        navigateBack();
    }

    @OnTextChanged({R.id.latitude, R.id.longitude})
    void onTextChanged(CharSequence s) {
        setLocationBtn.setEnabled(mLatitudeEt.getText() != null && !mLatitudeEt.getText().toString().isEmpty() &&
                mLongitudeEt.getText() != null && !mLongitudeEt.getText().toString().isEmpty());
    }

    @OnClick(R.id.set_location_btn)
    void setLocation() {
        try {
            Float[] coordinates = new Float[2];
            // If either field is empty nothing is stored, but the screen still navigates back.
            if (mLongitudeEt.getText() != null && !mLongitudeEt.getText().toString().isEmpty() &&
                    mLatitudeEt.getText() != null && !mLatitudeEt.getText().toString().isEmpty()) {
                // Float.valueOf throws NumberFormatException on text such as "52,1", so a partly
                // valid pair never reaches setLocation.
                coordinates[0] = Float.valueOf(mLatitudeEt.getText().toString());
                coordinates[1] = Float.valueOf(mLongitudeEt.getText().toString());
                getApp().getSettings().setLocation(coordinates);
            }
        } catch (Exception e) {
            // A parse failure does more than skip the update: it clears any previously stored
            // location before showing the toast.
            getApp().getSettings().resetLocation();
            Toast.makeText(getContext(), "Bad coordinates", Toast.LENGTH_SHORT).show();
        }
        // Runs after a successful save, after empty input and after a failure alike.
        navigateBack();
    }

    @Override
    public void onInternetUnavailable() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("set_location");
        setName(R.string.change_location);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_location, container, false);
        ButterKnife.bind(this, view);
        adapter = new PublicFleetsAdapter(getContext());
        // Starts disabled and is re-enabled only by onTextChanged once both fields hold text.
        setLocationBtn.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvFleets.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL));
        rvFleets.setHasFixedSize(true);
        rvFleets.setLayoutManager(layoutManager);
        rvFleets.setAdapter(adapter);
        adapter.setListener(this);
        loadingView.setErrorRes(R.string.internet_connection_failed);
        loadingView.setLoadingRes(R.string.loading);
        // The lambda reads viewModel when retry is pressed, after onActivityCreated has assigned
        // it.
        loadingView.setOnRetryListener(() -> viewModel.getPublicFleets());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same view model and its loaded data are returned after a
        // configuration change.
        viewModel = ViewModelProviders.of(this).get(CompanyViewModel.class);

        // The request is started before the observers are attached; LiveData still delivers its
        // latest value when observation begins.
        viewModel.getPublicFleets();
        viewModel.getPublicFleetItemsData().observe(getViewLifecycleOwner(), data -> {
            // Null lists are ignored; a non-null list clears the adapter first, so results replace
            // the old list instead of appending to it.
            if (data != null) {
                getApp().hideSoftKeyboard();
                adapter.reset();
                adapter.addAll(data);
            }

        });
        // With data, the loading view goes to mode 0 and the state picks the adapter's loading
        // mode: 10 gives 10, 9 gives 9, and any other state gives 0. Without data, the adapter
        // goes to mode 0 and the state picks the loading view mode: 9 gives 1, 10 gives 2, and any
        // other state gives 0. For 9 and 10 the adapter is also cleared.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            getApp().hideSoftKeyboard();
            // State 8 shows a snackbar only while the fragment is alive; otherwise it falls
            // through to the normal handling below.
            if (state == 8 && isAlive()) {
                Snackbar.make(requireView(), R.string.failed, Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (viewModel.hasData()) {
                loadingView.setMode(0);
                switch (state) {
                    case 10:
                        adapter.setLoadingMode(10);
                        break;
                    case 9:
                        // For example, state 9 with an empty adapter sets loading view mode 1
                        // instead of adapter mode 9.
                        if (adapter.getItemCount() >= 1) {
                            adapter.setLoadingMode(9);
                        } else {
                            loadingView.setMode(1);
                        }
                        break;
                    default:
                        adapter.setLoadingMode(0);
                        break;
                }
            } else {
                adapter.setLoadingMode(0);
                switch (state) {
                    case 9:
                        loadingView.setMode(1);
                        adapter.reset();
                        break;
                    case 10:
                        loadingView.setMode(2);
                        adapter.reset();
                        break;
                    case 11:
                        loadingView.setMode(0);
                        break;

                    default:
                        loadingView.setMode(0);
                        break;
                }
            }
        });
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), errorMessage -> {
            getApp().hideSoftKeyboard();
            dismissLoadingDialog();
            // requireView and requireContext throw if the fragment has no view or context when an
            // error arrives.
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), errorMessage);
        });
    }

    @Override
    public void onSelect(PublicFleetModel fleet) {
        Float[] coordinates = new Float[2];
        if (fleet != null && fleet.getLocation() != null && fleet.getLocation().getCoordinates() != null && fleet.getLocation().getCoordinates().length == 2) {
            coordinates[0] = (float) fleet.getLocation().getCoordinates()[0];
            coordinates[1] = (float) fleet.getLocation().getCoordinates()[1];
            getApp().getSettings().setLocation(coordinates);
        }
        navigateBack();
    }
}
