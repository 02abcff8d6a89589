package de.talnolor.data.rss;

/**
 * Loads channel data and reports back through a callback.
 */
public abstract class ChannelLoader<T> {

    public abstract boolean load(T context, Callback<T> callback);

    /**
     * Exactly one method is expected per load, but the sync service may call onError and then
     * onResult.
     */
    public interface Callback<T> {

        void onResult(T channels);

        void onError(String message);

        void onCancelled();
    }
}
