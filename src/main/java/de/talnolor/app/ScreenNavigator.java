/*
 * Defines how screens are stacked, found and replaced, with stacks kept per tag and the current
 * and previous tags exposed. The default methods are alternative names that forward to core
 * methods, so implementers provide only the core set.
 */
package de.talnolor.app;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.NoViewFragment;

import java.util.Stack;

public interface ScreenNavigator {
    BaseFragment getCurrentScreen(boolean forceDialogs);

    int indexOfScreen(BaseFragment parent, BaseFragment reqScr, String tag, int flags);

    void registerListener(NoViewFragment listener);

    void push(BaseFragment newScreen);

    void pushAt(BaseFragment reqScr, int tag);

    void replaceAt(BaseFragment reqScr, BaseFragment oldScreen, int tag);

    void pushWithTag(BaseFragment parent, BaseFragment reqScr, String tag, int type, boolean keepScroll);

    void replaceWithTag(BaseFragment oldScreen, BaseFragment newScreen, String tag, int flags);

    void removeByTag(String tag);

    void setFlag(String name, boolean state);

    Stack<BaseFragment> getStack(String tag);

    void setLockedNav(boolean autoAdd);

    void setAnimated(boolean sticky);

    BaseFragment getScreenByTag(String tag);

    BaseFragment findScreen(String tag);

    BaseFragment getTop();

    String getCurrentTag();

    String getPreviousTag();

    BaseFragment getRoot();

    /**
     * Updates the title and navigation of the current stack.
     */
    void refreshNavigation();

    // The names below are the ones some screens use for the methods above.

    default void refresh() {
        refreshNavigation();
    }

    /**
     * The tag of the current stack, which a location provider returns to.
     */
    default String getPermissionHost() {
        return getPreviousTag();
    }

    /**
     * Creates nothing; it returns the current screen, as getCurrentFragment does.
     */
    default BaseFragment createContentPage(boolean omitDialog) {
        return getCurrentScreen(omitDialog);
    }

    default BaseFragment getCurrentFragment(boolean omitDialog) {
        return getCurrentScreen(omitDialog);
    }

    /**
     * The no-argument form passes true as forceDialogs.
     */
    default BaseFragment getCurrentFragment() {
        return getCurrentScreen(true);
    }

    default BaseFragment findFragment(String tag) {
        return findScreen(tag);
    }

    /**
     * showScreen and the three-argument showFragment both forward to replaceAt, with next as
     * reqScr, current as oldScreen and mode as tag.
     */
    default void showScreen(BaseFragment next, BaseFragment current, int mode) {
        replaceAt(next, current, mode);
    }

    default void showFragment(BaseFragment next, BaseFragment current, int mode) {
        replaceAt(next, current, mode);
    }

    /**
     * Arguments keep their order: next goes in as parent, current as reqScr and ignoreOnUi as
     * keepScroll.
     */
    default void showFragment(BaseFragment next, BaseFragment current, String tag, int mode, boolean ignoreOnUi) {
        pushWithTag(next, current, tag, mode, ignoreOnUi);
    }

    default void showFragment(BaseFragment dialog) {
        push(dialog);
    }

    /**
     * Arguments keep their order, so next is passed as oldScreen and current as newScreen of
     * replaceWithTag.
     */
    default void pushScreen(BaseFragment next, BaseFragment current, String tag, int mode) {
        replaceWithTag(next, current, tag, mode);
    }
}
