/*
 * Builds a toolbar from a shared layout for use as a fragment header or as a dialog's custom
 * title. Callers collect a title and extra views through the chained setters. build then inflates
 * the toolbar and applies the navigation description, click listener, title and views in that
 * order. The navigation click either calls the host fragment's handleBack or, when built through
 * show, dismisses the dialog.
 */
package de.talnolor.ui.label;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import de.talnolor.android.R;
import de.talnolor.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    private BaseFragment host;
    private Toolbar toolbar;
    private CharSequence title;
    private LayoutInflater inflater;
    private List<View> views = new ArrayList<>();
    private View.OnClickListener navigationListener;

    private DialogHelper(Context context, View.OnClickListener navigationListener) {
        initialize(context, navigationListener);
    }

    /**
     * The navigation button calls handleBack on this host.
     */
    public DialogHelper(Context context, BaseFragment host) {
        this.host = host;
        initialize(context, new NavigateBackClickListener(host));
    }

    private void initialize(Context context, View.OnClickListener navigationListener) {
        inflater = LayoutInflater.from(context);
        this.navigationListener = navigationListener;
    }

    public DialogHelper addView(View view) {
        views.add(view);
        return this;
    }

    public DialogHelper setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ViewGroup create() {
        // Returns a fresh toolbar without title, listener or added views, and does not store it in
        // toolbar.
        return inflateToolbar();
    }

    public ViewGroup build() {
        // Each call inflates and stores a new toolbar, so the private helpers below act on the
        // latest one.
        toolbar = inflateToolbar();

        toolbar.setNavigationContentDescription(R.string.haf_back);
        attachBackListener();
        applyTitle();
        addViews();

        return toolbar;
    }

    private Toolbar inflateToolbar() {
        // With a null root the toolbar comes back detached, and the layout params on its root tag
        // are not applied.
        return (Toolbar) inflater.inflate(R.layout.haf_app_toolbar, null);
    }

    private void attachBackListener() {
        toolbar.setNavigationOnClickListener(navigationListener);
    }

    private void applyTitle() {
        toolbar.setTitle(title);
    }

    private void addViews() {
        for (View view : views) {
            toolbar.addView(view);
        }
    }

    public static AlertDialog showWithTitle(AlertDialog.Builder builder, int titleId) {
        // Resolves the string id through the builder's context, then delegates to show.
        return show(builder, builder.getContext().getString(titleId));
    }

    public static AlertDialog show(AlertDialog.Builder builder, String title) {
        // The dialog does not exist yet while its toolbar is built. The listener is created first
        // and receives the dialog only after builder.create returns it.
        DismissClickListener listener = new DismissClickListener();
        builder.setCustomTitle(new DialogHelper(builder.getContext(), listener)
                .setTitle(title)
                .build());

        AlertDialog result = builder.create();
        listener.setDialog(result);

        return result;
    }

    private static class NavigateBackClickListener implements View.OnClickListener {
        private BaseFragment host;

        public NavigateBackClickListener(BaseFragment fragment) {
            host = fragment;
        }

        @Override
        public void onClick(View v) {
            host.handleBack();
        }
    }

    /**
     * setDialog must be called before the first click; show calls it right after create, before
     * the dialog can be shown.
     */
    public static class DismissClickListener implements View.OnClickListener {
        private DialogInterface dialog;

        public void setDialog(DialogInterface dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
