/*
 * Holds the display state of one options-menu action: a title as resource or text, an icon, a
 * priority, a show-if-room flag, visibility and enablement. Changing visibility or enablement runs
 * the single change listener, if one is set; the other setters do not. Subclasses supply execute
 * and may set itemId.
 */
package de.talnolor.base;

/**
 * An action of a screen's options menu. Its hash code is the menu item id; an action given an item
 * id uses that id.
 */
public abstract class MenuAction implements MapMenuAction {

    /**
     * Zero means no item id was given, and hashCode then falls back to the object's identity hash.
     */
    protected int itemId;
    private int titleResId;
    private String title;
    private int iconResId;
    private int priority;
    private boolean showAsActionIfRoom;
    private boolean visible = true;
    private boolean enabled = true;
    /**
     * Only one listener is held, so setting a new one replaces the old one.
     */
    private Runnable changeListener;

    protected abstract void execute();

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean getShowAsActionIfRoom() {
        return showAsActionIfRoom;
    }

    public void setShowAsActionIfRoom(boolean showAsActionIfRoom) {
        this.showAsActionIfRoom = showAsActionIfRoom;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public MenuAction setVisible(boolean visible) {
        // The listener runs on every call, even when the value does not change.
        this.visible = visible;
        notifyChanged();
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyChanged();
    }

    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }

    @Override
    public int hashCode() {
        // Example: itemId 42 gives hash 42, while itemId 0 gives Object's identity hash.
        return itemId != 0 ? itemId : super.hashCode();
    }
}
