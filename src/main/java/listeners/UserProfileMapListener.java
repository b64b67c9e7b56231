/*
 * Taps on the user-profile map open the position in the fragment's markerOptions in a maps app.
 */
package listeners;

import it.citynews.citynews.ui.fragments.UserProfileFragment;
import ui.mapcallbacks.MapTapListener;

public final class UserProfileMapListener extends MapTapListener {

    public UserProfileMapListener(UserProfileFragment fragment) {
        super(fragment.getActivity(), fragment.markerOptions);
    }
}
