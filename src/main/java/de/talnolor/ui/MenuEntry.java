/*
 * Holds one menu item: a title, a number, a nesting level and the fragment shown for it. The
 * three-argument constructor sets level 0. getFragment and getContent return the same object, one
 * typed as a plain Fragment and one as BaseFragment.
 */
package de.talnolor.ui;

import androidx.fragment.app.Fragment;

import de.talnolor.base.BaseFragment;

public class MenuEntry {
    private String title;
    private int number;
    private int level;
    private BaseFragment content;

    public MenuEntry(String title, int number, BaseFragment content) {
        this(title, number, 0, content);
    }

    public MenuEntry(String title, int number, int level, BaseFragment content) {
        this.title = title;
        this.number = number;
        this.level = level;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public Fragment getFragment() {
        return content;
    }

    public BaseFragment getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }
}
