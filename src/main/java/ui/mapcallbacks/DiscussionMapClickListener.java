/*
 * Taps on a discussion row's map open its holder's marker position in a maps app.
 */
package ui.mapcallbacks;

import it.citynews.citynews.dataAdapters.NewDiscussionAdapter;

public final class DiscussionMapClickListener extends MapTapListener {

    public DiscussionMapClickListener(NewDiscussionAdapter.ContentMapHolder holder) {
        super(holder.rootView.getContext(), holder.markerOptions);
    }
}
