package de.talnolor.ui.notification.push;

/**
 * Runs the save once consent is given.
 */
class SaveRunnable2 implements Runnable {

    final SaveClickListener2 listener;

    SaveRunnable2(SaveClickListener2 listener){
        this.listener = listener;
    }


    @Override
    public void run() {
        // Starts the subscription send.
        listener.screen.observeOffline();
    }

}
