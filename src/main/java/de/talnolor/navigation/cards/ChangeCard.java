/*
 * Shows a walking change between two rides as a swipe card. It passes its arguments straight to
 * NavigateWalkCard with a fixed false flag and reuses that card's content view. It replaces only
 * the headline, which it builds from the leg's direction and the inherited duration text.
 */
package de.talnolor.navigation.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.common.R;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.utils.DisplayFormatter;

import java.lang.ref.WeakReference;

public class ChangeCard extends NavigateWalkCard {
    public ChangeCard(NavigationManager navigationCallback, IvGisStop stopDestination, int legIndex, MultiConnection connection, WeakReference<BasicMapScreen> targetMapScreen) {
        super(navigationCallback, stopDestination, legIndex, connection, false, targetMapScreen);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return super.createContentView(inflater, container);
    }

    @Override
    protected CharSequence buildHeadText() {
        // leg is inherited from the parent card. Its arrowed direction label fills the first
        // placeholder of the change headline, and buildDurationText fills the second.
        String stopText = DisplayFormatter.formatDirectionWithArrow(getContext(), leg);
        return getResources().getString(R.string.haf_navigate_card_change_head, stopText, buildDurationText());
    }
}
