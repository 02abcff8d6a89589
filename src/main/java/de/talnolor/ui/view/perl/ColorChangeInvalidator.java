/*
 * A Runnable that, when run, invalidates its PerlView so it redraws.
 */
package de.talnolor.ui.view.perl;

class ColorChangeInvalidator implements Runnable {
    final PerlView view;

    ColorChangeInvalidator(PerlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
