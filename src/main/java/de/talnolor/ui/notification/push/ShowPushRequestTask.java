package de.talnolor.ui.notification.push;

class ShowPushRequestTask implements Runnable {


    final SubscriptionsFragment fragment;
    final String message;

    ShowPushRequestTask(SubscriptionsFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }


    @Override
    public void run() {
        // The title from showMessages is passed to the messages screen and stored here as
        // message.
        PushMessagesScreen screen = new PushMessagesScreen(
                fragment.talnolorContext,
                fragment.parentScreen,
                message);

        fragment.talnolorContext.getNavigator().replaceWithTag(
                screen,
                fragment.parentScreen,
                "push",
                7);
    }
}
