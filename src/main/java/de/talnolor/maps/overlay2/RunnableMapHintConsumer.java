package de.talnolor.maps.overlay2;

import android.content.Context;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.view.Projection;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;

import java.util.concurrent.BlockingQueue;

/**
 * Shows each hint while its runnable executes, keeping it visible for at least one second.
 */
public class RunnableMapHintConsumer extends MapHintConsumer<RunnableMapHint> {

    private Context appContext;

    public RunnableMapHintConsumer(Context context, TalnolorDataTypes.MapHintType type, BlockingQueue<RunnableMapHint> queue,
                                   Projection projection) {
        super(queue, new RunnableMapHint(type, "", new NoOpRunnable()), projection);
        appContext = context.getApplicationContext();
    }

    @Override
    protected void consume(RunnableMapHint hintKey) {
        long startTime = System.currentTimeMillis();

        Thread task;
        // A passed Thread is started directly so its interrupt state can be checked; a new Thread
        // would have no such state.
        if (hintKey.getRunnable() instanceof Thread) {
            task = (Thread) hintKey.getRunnable();
        } else {
            task = new Thread(hintKey.getRunnable());
        }

        if (task.isInterrupted()) {
            // task was interrupted before it was started
            return;
        }

        showHint(hintKey.getKey());

        HttpTransport httpTransport = HttpTransportFactory.create(appContext);
        try {
            // A cancelled transport (isCancelled answers the cancel flag) returns without hiding the hint shown above.
            if (httpTransport.isCancelled()) {
                return;
            }

            task.start();
            task.join();

            long duration = System.currentTimeMillis() - startTime;
            // Example: a 300 ms task sleeps a further 700 ms.
            if (duration < 1000) {
                // sleep to show message
                Thread.sleep(1000 - duration);
            }
        } catch (Exception e) {
            // cancel all running http requests
            httpTransport.cancelAll();
        }

        hideHint();
    }
}
