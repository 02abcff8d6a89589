/*
 * Loads the tariff filter configuration off the main thread, then hands it, together with filters
 * built from it, to a list fragment in onPostExecute. The fragment is held weakly, so the task
 * returns false when the fragment is gone or has no context. The results are applied only if the
 * fragment is still added.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.tariff.filters.TariffFilters;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

import java.lang.ref.WeakReference;

class TariffFilterLoadTask extends AsyncTask<Void, Void, Boolean> {

    private final WeakReference<TariffListFragment> fragmentRef;

    private TariffFilters filters;
    private TariffFilterConfig filterConfig;

    TariffFilterLoadTask(TariffListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        TariffListFragment fragment = fragmentRef.get();
        Context ctx = fragment != null ? fragment.getContext() : null;
        if (ctx == null) {
            return false;
        }
        filterConfig = TariffFilterConfig.load(ctx);
        filters = new TariffFilters(filterConfig);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        TariffListFragment fragment = fragmentRef.get();
        if (result && fragment != null && fragment.isAdded()) {
            fragment.applyFilters(filterConfig, filters);
        }
    }

}
