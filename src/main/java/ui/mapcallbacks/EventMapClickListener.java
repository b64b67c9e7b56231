/*
 * Taps on an event row's map open its holder's marker position in a maps app.
 */
package ui.mapcallbacks;

import it.citynews.citynews.dataAdapters.NewEventAdapter;

public final class EventMapClickListener extends MapTapListener {

    public EventMapClickListener(NewEventAdapter.ContentMapHolder holder) {
        super(holder.rootView.getContext(), holder.markerOptions);
    }
}
