/*
 * Taps on a product row's map open its holder's marker position in a maps app.
 */
package ui.mapcallbacks;

import it.citynews.citynews.dataAdapters.NewProductAdapter;

public final class ProductMapClickListener extends MapTapListener {

    public ProductMapClickListener(NewProductAdapter.ContentMapHolder holder) {
        super(holder.rootView.getContext(), holder.markerOptions);
    }
}
