/*
 * Taps on a content row's map open its holder's marker position in a maps app.
 */
package ui.mapcallbacks;

import it.citynews.citynews.dataAdapters.NewContentAdapter;

public final class ContentMapClickListener extends MapTapListener {

    public ContentMapClickListener(NewContentAdapter.ContentMapHolder holder) {
        super(holder.rootView.getContext(), holder.markerOptions);
    }
}
