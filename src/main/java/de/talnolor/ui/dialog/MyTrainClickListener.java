/*
 * Take-as-my-train button handler: queries the navigator about this screen relative to its parent
 * under the previous tag, then replaces the top with a MyTrainFragment for the screen's current
 * journey under the "my_train" tag.
 */
package de.talnolor.ui.dialog;

import android.view.View;

class MyTrainClickListener implements View.OnClickListener {
    final JourneyDetailsScreen screen;

    MyTrainClickListener(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.talnolorContext.getNavigator().indexOfScreen(screen.parentScreen, screen,
                screen.talnolorContext.getNavigator().getPreviousTag(), 9);
        screen.talnolorContext.getNavigator().replaceWithTag(new MyTrainFragment(screen.talnolorContext, screen.journey), null,
                "my_train", 12);
    }
}
