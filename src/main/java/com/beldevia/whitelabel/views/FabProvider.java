/*
 * Owns one floating action button inflated into a host's container and routes its clicks, icon and
 * visibility to whichever client is current. Callers obtain it through create(), then pass
 * candidate objects to trySetClient. An IFabClient becomes the client and is synced, and anything
 * else clears the client and hides the button. Visibility is only re-read in sync(), so it has to
 * be called again when a client's answer changes.
 */
package com.beldevia.whitelabel.views;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.helpers.ColorHelper;

public class FabProvider {
	private FloatingActionButton fab;

	private IFabClient client;
	private IFabHost host;

	private FabProvider() {
	}

	public static FabProvider create(IFabHost host) {
		final FabProvider provider = new FabProvider();

		provider.host = host;
		ViewGroup container = host.getContainer();
		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		// Inflated without attaching and then added explicitly, so the view returned here is the
		// layout root that contains the fab.
		View inflate = inflater.inflate(R.layout.view_fab, container, false);
		provider.fab = inflate.findViewById(R.id.fab);
		container.addView(inflate);
		provider.fab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (provider.client != null)
					provider.client.onFabClick();
			}
		});
		return provider;
	}

	public void setClient(IFabClient client) {
		this.client = client;
		fab.setImageResource(client.getFabDrawableRes());
		fab.setBackgroundTintList(ColorStateList.valueOf(ColorHelper.INSTANCE.getAttributeColor(fab.getContext(), R.attr.colorAccentSemiDark)));
		sync();
	}

	public void sync() {
		if (client != null && client.isFabVisible()) {
			fab.show();
		} else {
			fab.hide();
		}
	}

	public void reset() {
		client = null;
		fab.hide();
	}

	public boolean hasClient() {
		return client != null;
	}

	public void trySetClient(Object object) {
		// Passing the current client again, including null twice, changes nothing and avoids
		// resetting the icon and tint.
		if (object == client)
			return;
		Log.i("FABPROVIDER", "trySetClient" + (object != null ? object.toString() : "null"));
		if (object instanceof IFabClient) {
			setClient((IFabClient) object);
		} else {
			reset();
		}
	}

	public interface IFabClient {
		@DrawableRes
		int getFabDrawableRes();

		boolean isFabVisible();

		void onFabClick();
	}

	public interface IFabHost {
		ViewGroup getContainer();

		void showFab();

		void hideFab();
	}
}
