/*
 * A Runnable that, when run, invalidates its PerlView so it redraws.
 */
package de.talnolor.ui.view.perl;

class ProgressInvalidator implements Runnable {
    final PerlView view;

    ProgressInvalidator(PerlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
