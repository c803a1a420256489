/*
 * Base fragment for lists that ask a subclass for more data as the user nears the end of the
 * RecyclerView with id recycler_view. Subclasses implement loadMore, and the base decides when to
 * call it. It calls it on a downward scroll, on view creation when the fragment is top-level and
 * visible, on becoming visible, on restart with an empty list, and on a Wi-Fi or mobile reconnect.
 * Every path except the reconnect goes through checkLoad, which needs the view and a
 * LinearLayoutManager to be present. The recyclerView field is set in onViewCreated and cleared in
 * onDestroyView.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.NetworkLiveData;

public abstract class InfiniteScrollingFragment extends AppFragment {

  /**
   * Number of items from the end of the list at which another page is requested.
   */
  private final int DEFAULT_THRESHOLD = 5;
  /**
   * Last value passed to setUserVisibleHint; it starts true so a fragment that never receives a
   * hint still loads.
   */
  private boolean visibleInParent = true;
  private LinearLayoutManager linearlayoutManager;
  private ScrollListener scrollListener;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    scrollListener = new ScrollListener();

    NetworkLiveData networkLiveData = new NetworkLiveData(getContext());
    // Connection type 1 and type 2 both call loadMore directly, bypassing the threshold check;
    // other types and disconnects only log.
    networkLiveData.observe(this, connectionModel -> {

      if (connectionModel.getIsConnected()) {
        switch (connectionModel.getType()) {
          case 1:
            loadMore();
            Log.i("Network", String.format("Wifi turned ON"));
            break;
          case 2:
            Log.i("Network", String.format("Mobile data turned ON"));
            loadMore();
            break;
        }
      } else {
        Log.i("Network", String.format("Connection turned OFF"));
      }

    });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    recyclerView = view.findViewById(R.id.recycler_view);

    // checkLoad needs this manager, so a layout without a LinearLayoutManager cannot use the
    // threshold paths.
    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      linearlayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    // Added once per view and removed in onDestroyView, so recreated views do not stack listeners.
    recyclerView.addOnScrollListener(scrollListener);

    // No parent fragment, so load when visible
    if (getParentFragment() == null && visibleInParent) {
      // A child fragment, for example a pager page, waits for setUserVisibleHint instead of
      // loading here.
      checkLoad(false);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The listener is removed before the field is nulled, because after that no reference to the
    // view is kept.
    recyclerView.removeOnScrollListener(scrollListener);
    recyclerView = null;
    linearlayoutManager = null;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleInParent) {
    super.setUserVisibleHint(isVisibleInParent);

    this.visibleInParent = isVisibleInParent;
    // A visibility hint can arrive before the view exists, so the load check runs only once
    // recyclerView is set.
    if (isVisibleInParent && recyclerView != null) {
      checkLoad(false);
    }
  }

  protected abstract void loadMore();

  @SuppressWarnings("unused")
  protected void onScroll(RecyclerView recyclerView, int dx, int dy) {
  }

  /**
   * Loads when the last visible position reaches itemCount minus 5. With 20 items, positions 15
   * and up trigger it. With 0 items, -5 is at most any returned position, including -1 for none
   * visible, so an empty list always loads.
   */
  protected void checkLoad(boolean immediate) {
    if (linearlayoutManager.getItemCount() - DEFAULT_THRESHOLD <= linearlayoutManager.findLastVisibleItemPosition()) {
      if (immediate) {
        // Posting runs loadMore after the current scroll callback returns, rather than inside it.
        recyclerView.post(this::loadMore);
      } else {
        loadMore();
      }
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
    // Load data if adapter does not contain any data
    if (linearlayoutManager != null && linearlayoutManager.getItemCount() == 0) {
      checkLoad(false);
    }
  }

  private class ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
      super.onScrolled(rv, dx, dy);

      // The subclass hook sees every scroll event, including upward ones, before the direction
      // filter.
      onScroll(rv, dx, dy);

      // Upward scrolls and scrolls with no vertical movement never trigger a load.
      if (dy <= 0) {
        return;
      }

      checkLoad(true);
    }
  }

}
