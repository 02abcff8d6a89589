/*
 * Runnable that makes a blocking cloud read of one key through the shared CloudService client on a
 * worker thread. It reports to an optional listener: the value only when the code is 0, then the
 * code in every case.
 */
package de.talnolor.cloud;

import de.talnolor.cloud.result.ValueResult;
import de.talnolor.cloud.support.TypedListener;

final class ReadDataTask implements Runnable {
    
    final String token;
    final String key;
    final TypedListener callback;

    ReadDataTask(String token, String key, TypedListener callback) {
        this.token = token;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        ValueResult< String > result = CloudService.client.readData(token, key);
        if (callback != null) {
            if (result.getCode() == 0) {
                callback.onValue(key, result.getValue());
            }
            callback.onIntValue(key, result.getCode());
        }
    }

}
