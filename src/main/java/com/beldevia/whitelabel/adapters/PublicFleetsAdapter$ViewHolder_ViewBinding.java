/*
 * Binds the fleet row's name and city text views from the row into the holder and nulls them on
 * unbind. Each lookup throws, naming the field, if the id is missing or of another type. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class PublicFleetsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicFleetsAdapter.ViewHolder target;

  public PublicFleetsAdapter$ViewHolder_ViewBinding(PublicFleetsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTV = Utils.findRequiredViewAsType(source, R.id.fleet_name, "field 'nameTV'", TextView_.class);
    target.cityTV = Utils.findRequiredViewAsType(source, R.id.fleet_city, "field 'cityTV'", TextView_.class);
  }

  @Override
  public void unbind() {
    PublicFleetsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.cityTV = null;
  }
}
