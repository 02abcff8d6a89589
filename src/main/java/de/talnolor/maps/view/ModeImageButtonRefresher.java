/*
 * Calls refreshMode on the button when run; posted from onAttachedToWindow.
 */
package de.talnolor.maps.view;

class ModeImageButtonRefresher implements Runnable {
    final ModeImageButton owner;

    ModeImageButtonRefresher(ModeImageButton button) {
        super();
        this.owner = button;
    }

    @Override
    public void run() {
        this.owner.refreshMode();
    }
}
