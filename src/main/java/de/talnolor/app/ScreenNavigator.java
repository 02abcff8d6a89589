package de.talnolor.app;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.NoViewFragment;

import java.util.Stack;

/**
 * Manages screen stacks keyed by tag; screens are pushed, replaced, removed and looked up by tag.
 */
public interface ScreenNavigator {
    /**
     * When forceDialogs is set, dialog screens may be returned as current.
     */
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

    /**
     * Returns the whole fragment stack for one tag.
     */
    Stack<BaseFragment> getStack(String tag);

    void setLockedNav(boolean autoAdd);

    void setAnimated(boolean sticky);

    BaseFragment getScreenByTag(String tag);

    BaseFragment findScreen(String tag);

    BaseFragment getTop();

    String getCurrentTag();

    String getPreviousTag();

    BaseFragment getRoot();

}
