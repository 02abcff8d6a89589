/*
 * Runnable that makes a blocking cloud save of one key/value pair through the shared CloudService
 * client on a worker thread, then reports the resulting status code to an optional listener.
 */
package de.talnolor.cloud;

import de.talnolor.cloud.result.StatusResult;
import de.talnolor.cloud.support.IntListener;

final class SaveDataTask implements Runnable {
    
    final String token;
    final String key;
    final String value;
    final IntListener callback;

    SaveDataTask(String token, String key, String value, IntListener callback) {
        this.token = token;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        StatusResult result = CloudService.client.saveData(token, key, value);
        if (callback != null) {
            callback.onIntValue(key, result.getCode());
        }
    }

}
