package listeners;

import it.citynews.citynews.ui.fragments.SignUpProfileFragment;
import ui.mapcallbacks.MapTapListener;

/** The sign-up map's taps; MapReadyCallback makes one with 3 for marker taps and one with 4 for map taps. */
public final class SignUpMapListener extends MapTapListener {

    public SignUpMapListener(SignUpProfileFragment fragment, int type) {
        super(fragment.getActivity(), fragment.markerOptions);
    }
}
