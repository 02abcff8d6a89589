/*
 * Base for menu actions that pass a stack tag to the screen navigator's removeByTag when
 * triggered. The navigator is asked from the provider at that moment, and execute is final, so
 * subclasses only choose the tag.
 */
package de.talnolor.app.menu.actions;

import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.MenuAction;

public abstract class ShowStackMenuAction extends MenuAction {

    private ViewNavigationProvider viewNavigationProvider;

    public ShowStackMenuAction(ViewNavigationProvider viewNavigationProvider) {
        this.viewNavigationProvider = viewNavigationProvider;
    }

    @Override
    protected final void execute() {
        viewNavigationProvider
                .getViewNavigation()
                .removeByTag(getStackTag());
    }

    protected abstract String getStackTag();

    public interface ViewNavigationProvider {

        ScreenNavigator getViewNavigation();

    }

}
