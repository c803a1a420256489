/*
 * Shows the user's past rides in a pull-to-refresh list that loads more rows as it scrolls, backed
 * by a RideViewModel. onCreate builds the adapter and its click handler, and onCreateView binds
 * the views and connects refresh and retry to the view model. onActivityCreated, which runs after
 * onCreateView, then obtains the view model, starts the first load and observes the items and an
 * integer state. That state decides the spinner, the full-screen loading view, the adapter's
 * footer mode and the "no results" text. Tapping a ride posts it as a sticky event and navigates
 * to the detail screen.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.RideHistoryAdapter;
import com.beldevia.whitelabel.models.RideHistory;
import com.beldevia.whitelabel.viewModels.RideViewModel;
import com.beldevia.whitelabel.views.DividerItemDecoration;
import com.beldevia.whitelabel.views.LoadingView;

public class RideHistoryFragment extends InfiniteScrollingFragment {

    @BindView(R.id.loading_view)
    LoadingView loadingView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.no_results)
    TextView noResults;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    RideHistoryAdapter adapter;

    RideViewModel viewModel;

    /**
     * A value of -1 means no state has been received yet, and this keeps the empty-list message
     * hidden until the first real state arrives.
     */
    private int state = -1;

    public RideHistoryFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().logContentView("open_ride_history");

        setName(R.string.page_title_ride_history);

        adapter = new RideHistoryAdapter(getContext());
        adapter.setListener(new RideHistoryAdapter.RideHistoryListener() {
            @Override
            public void onClick(RideHistory model) {
                // The ride is posted as sticky so it is still available on the bus after
                // navigation creates the detail fragment.
                getApp().getBus().pushSticky(model);
                navigate(RideHistoryDetailFragment.class);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_history, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // If refresh() returns false, the spinner is stopped here at once; otherwise the state
            // observer stops it when a state other than 7 arrives.
            if (!viewModel.refresh()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        loadingView.setErrorRes(R.string.internet_connection_failed);
        loadingView.setLoadingRes(R.string.loading);

        loadingView.setOnRetryListener(() -> viewModel.reload());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(RideViewModel.class);

        // Only the first page is requested here; later pages come through loadMore().
        viewModel.loadMoreRides();

        // Each emission passes a start and end index, so the adapter merges that range into its
        // rows instead of rebuilding the whole list.
        viewModel.getItems().observe(getViewLifecycleOwner(), manager -> {
            adapter.addAll(manager.getListData(), manager.getStartIndex(), manager.getEndIndex());
        });

        viewModel.getState().observe(getViewLifecycleOwner(), integer -> {
            state = integer;

            if (integer != 7)
                swipeRefreshLayout.setRefreshing(false);

            boolean showNoRides = false;

            if (!viewModel.hasData() && integer == 11)
                showNoRides = true;

            // When data already exists, the full-screen view is hidden and state 9 shows in the
            // adapter's loading mode. If the adapter has zero items, it falls back to loadingView
            // mode 1 instead.
            if (viewModel.hasData()) {
                loadingView.setMode(0);

                switch (integer) {
                    case 9:
                        if (adapter.getItemCount() >= 1) {
                            adapter.setLoadingMode(9);
                        } else {
                            loadingView.setMode(1);
                        }
                        break;
                    case 10:
                        adapter.setLoadingMode(10);
                        break;
                    default:
                        adapter.setLoadingMode(0);
                }

            } else {
                // When there is no data, the adapter footer is cleared. States 9 and 10 empty the
                // adapter behind the loading view, and state 11 flags the empty-list message.
                adapter.setLoadingMode(0);

                switch (integer) {
                    case 9:
                        loadingView.setMode(1);
                        adapter.reset();
                        break;
                    case 10:
                        loadingView.setMode(2);
                        adapter.reset();
                        break;
                    case 11:
                        showNoRides = true;
                        loadingView.setMode(0);
                        break;
                    default:
                        loadingView.setMode(0);
                        break;
                }
            }

            syncNoRides(showNoRides);

            // Resetting the adapter keeps stale rows from showing underneath the "no results"
            // text.
            if (showNoRides) {
                adapter.reset();
            }
        });

        // On a new view for an existing fragment, a known state and an empty adapter show the
        // message right away. On first creation, state is still -1, so the message stays hidden.
        syncNoRides(adapter.getItemCount() == 0 && state != -1);
    }

    private void syncNoRides(boolean show) {
        noResults.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadMore() {
        if (viewModel != null) {
            viewModel.loadMoreRides();
        }
    }
}
