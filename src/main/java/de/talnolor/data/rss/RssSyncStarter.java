package de.talnolor.data.rss;

/**
 * Runs on the worker that loads feeds; the store must be assigned before loadChannels uses it.
 */
class RssSyncStarter implements Runnable {

    final RssSyncService service;

    RssSyncStarter(RssSyncService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.channelDatabase = new RssChannelStore(service);
        service.loadChannels(service);
    }

}
