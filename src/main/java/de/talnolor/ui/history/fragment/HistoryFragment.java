/*
 * Hosts a history list: the view model's rows are observed and handed to HistoryAdapter, and
 * listeners set on the fragment are kept and passed to the adapter once onCreateView has made it.
 * The fragment must be created through newInstance, because onAttach and onCreateView read the
 * view model. Deletions go through the view model, with an undo snackbar whose dismissal, through
 * UndoCallback, forgets the removed entry. When the view model has a header, a runnable on the
 * main thread rebinds all rows at each full minute until the view is destroyed.
 */
package de.talnolor.ui.history.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.main.YesNoListener;
import de.talnolor.ui.dialog.YesNoDialog;
import de.talnolor.ui.history.adapter.HistoryAdapter;
import de.talnolor.ui.history.viewmodel.HistoryListViewModel;
import de.talnolor.ui.takemethere.view.TakeMeThereItemView;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.takemethere.viewmodel.ItemClickHandler;
import de.talnolor.utils.Clock;
import de.talnolor.utils.ViewHelper;

import java.util.List;

public class HistoryFragment extends BaseFragment {

    /**
     * Package-visible so UndoCallback can reach it; set only through newInstance.
     */
    HistoryListViewModel<?> viewModel;

    private HistoryAdapter adapter;
    private TakeMeThereView takeMeThereView;
    private HistoryAdapter.OnItemClickListener itemClickListener;
    private View.OnClickListener addClickListener;
    private TakeMeThereView.OnLocationClickListener takeMeThereListener;
    private TakeMeThereItemView.OnEditItemListener takeMeThereItemListener;
    /**
     * One instance, so onDestroyView can remove every pending post of it from handler.
     */
    private HistoryAutoUpdater autoUpdater = new HistoryAutoUpdater();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private so newInstance is the only way in, which sets the view model before any lifecycle
     * call reads it.
     */
    private HistoryFragment(AppAccessor talnolorContext) {
        super(talnolorContext);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requestMenuSetup();
        setBackTarget((BaseFragment) null);
        // Only a sectioned list gets the delete-history action, which asks for confirmation first
        // and then removes the non-favorite entries.
        if (viewModel.isSectioned()) {
            addSimpleAction(de.talnolor.common.R.string.haf_delete_history, 15, this::confirmDeleteHistory)
                    .setShowAsActionIfRoom(false);
        }
    }

    private void confirmDeleteHistory() {
        YesNoListener listener = this::onDeleteConfirmed;
        new YesNoDialog(getContext(), listener, getContext().getResources().getString(de.talnolor.common.R.string.haf_delete_history_confirm), 0).show();
    }

    /**
     * success is the user's answer; the id is not used.
     */
    private void onDeleteConfirmed(boolean success, int id) {
        if (success) {
            viewModel.removeNonFavorites();
        }
    }

    public static HistoryFragment newInstance(AppAccessor talnolorContext, HistoryListViewModel viewModel) {
        HistoryFragment fragment = new HistoryFragment(talnolorContext);
        fragment.setViewModel(viewModel);
        return fragment;
    }

    private void setViewModel(HistoryListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds every row each time the fragment starts, without changing the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(de.talnolor.android.R.layout.haf_history_list, viewGroup, false);
        // With navigation on and a non-scrolling bar, the bar and its divider are inflated from
        // stubs; otherwise takeMeThereView stays null, and later code checks for that.
        if (viewModel.isNavigationEnabled() && !viewModel.isTakeMeThereScrolling()) {
            ((ViewStub) view.findViewById(de.talnolor.common.R.id.viewstub_history_list_tmt_nonscrolling)).inflate();
            ((ViewStub) view.findViewById(de.talnolor.common.R.id.viewstub_history_list_tmtdiv_nonscrolling)).inflate();
            takeMeThereView = view.findViewById(de.talnolor.common.R.id.list_take_me_there);
        }
        RecyclerView recyclerView = view.findViewById(de.talnolor.android.R.id.history_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is set before setAdapter so the adapter captures it in
        // onAttachedToRecyclerView and can restore the scroll position.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        observeViewModel();
        setAdapterListeners();

        // Example: at 12345 ms past a minute the first delay is 60000 - 12345 = 47655 ms, after
        // which HistoryAutoUpdater repeats every 60000 ms.
        if (viewModel.hasHeader()) {
            // first refresh at the start of the next full minute
            handler.postDelayed(autoUpdater, 60000L - Clock.getInstance().currentMillis() % 60000L);
        }

        return view;
    }

    private void observeViewModel() {

        // The snackbar is shown when the config option is true or has no value.
        if (AppConfig.getInstance().getBooleanOption("HISTORY_DELETE_SHOW_SNACKBAR", true)) {
            viewModel.getRemovedItem().observe(getViewLifecycleOwner(), this::showDeletedSnackbar);
        }

        // Rows are observed with the view's lifecycle, so updates stop after onDestroyView and
        // each new view observes anew.
        viewModel.getRows().observe(getViewLifecycleOwner(), v -> updateItems(v));
    }

    private void showDeletedSnackbar(StoredEntry storedEntry) {
        // A null entry shows nothing. The snackbar's undo action calls restoreRemoved, and
        // UndoCallback forgets the entry when the snackbar closes.
        if (storedEntry != null) {
            View contentView = talnolorContext.getActivity().findViewById(android.R.id.content);
            Snackbar snackbar = ViewHelper.makeSnackbar(contentView, de.talnolor.common.R.string.haf_history_item_deleted, 0);
            if (snackbar != null) {
                snackbar
                        .setAction(de.talnolor.common.R.string.haf_undo, this::undoDelete)
                        .addCallback(new UndoCallback(this))
                        .show();
            }
        }
    }

    private void undoDelete(View view) {
        viewModel.restoreRemoved();
    }

    private void updateItems(List items) {
        adapter.setItems(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearListeners();
        // Stops the minute refresh, which would otherwise keep calling the adapter of a destroyed
        // view.
        handler.removeCallbacks(autoUpdater);
    }

    private void setAdapterListeners() {
        // A new take-me-there item handler is made for each view, and clearListeners drops it.
        takeMeThereItemListener = new ItemClickHandler(talnolorContext);
        adapter.setItemClickListener(itemClickListener);
        adapter.setAddClickListener(addClickListener);
        adapter.setTakeMeThereListener(takeMeThereListener);
        adapter.setTakeMeThereItemListener(takeMeThereItemListener);
        if(takeMeThereView != null){
            takeMeThereView.setListener(takeMeThereListener, takeMeThereItemListener, "tripplanner");
        }
    }

    private void clearListeners() {
        takeMeThereItemListener = null;
        if (adapter != null) {
            adapter.setItemClickListener(null);
            adapter.setTakeMeThereListener(null);
            adapter.setTakeMeThereItemListener(null);
        }
        if(takeMeThereView != null){
            takeMeThereView.setListener(null, null, "tripplanner");
        }
    }

    /**
     * The options value is passed on unchanged as the view model's filter.
     */
    public void setActionBarOptions(int options) {
        viewModel.setFilter(options);
    }

    /**
     * Only stored; it reaches the adapter and the bar at the next setAdapterListeners call in
     * onCreateView.
     */
    public void setTakeMeThereListener(TakeMeThereView.OnLocationClickListener takeMeThereListener) {
        this.takeMeThereListener = takeMeThereListener;
    }

    public void setItemClickListener(HistoryAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The adapter exists only after onCreateView. Until then the listener is kept here and
        // handed over in setAdapterListeners.
        if (adapter != null) {
            adapter.setItemClickListener(itemClickListener);
        }
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
        if (adapter != null) {
            adapter.setAddClickListener(addClickListener);
        }
    }

    /**
     * Rebinds every row and posts itself again 60000 ms later while the view model still has a
     * header.
     */
    private class HistoryAutoUpdater implements Runnable {

        @Override
        public void run() {
            Log.e("TALNOLOR", "historyfragmentautoupdate");
            adapter.notifyDataSetChanged();
            if (viewModel.hasHeader()) {
                handler.postDelayed(this, 60000L);
            }
        }
    }
}
