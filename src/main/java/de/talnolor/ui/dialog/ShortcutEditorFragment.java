/*
 * Edits and pins a launcher shortcut for a ShortcutIntentData. The view fills the name field with
 * the shortcut's title and attaches a ShortcutNameWatcher to it, and on resume the add button is
 * enabled only for a non-empty name. Pressing add copies the two checkbox states into the
 * shortcut, asks for the shortcut to be pinned and goes back. Going back hides the soft keyboard
 * first.
 */
package de.talnolor.ui.dialog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.shortcuts.ShortcutIntentData;
import de.talnolor.utils.AppUtils;

public class ShortcutEditorFragment extends BaseFragment {

    private ShortcutIntentData shortcut;
    private View rootView;
    private CheckBox autoRequestBox;
    private CheckBox currentTimeBox;
    Button addButton;
    private EditText nameInput;


    public ShortcutEditorFragment(BaseFragment onBackTarget, ShortcutIntentData shortcut) {
        this.shortcut = shortcut;
        // The back action hides the keyboard through rootView, which is set only once onCreateView
        // has run.
        setBackTargetWithAction(onBackTarget, this::hideKeyboard);
    }

    private void hideKeyboard() {
        AppUtils.hideSoftInput(getContext(), rootView);
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // Done on attach, when a Context is there to look up the title string.
        requestMenuSetup();
        setTitle(ctx.getString(R.string.haf_shortcut_editor_screen_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_shortcut_editor, container, false);

        autoRequestBox = rootView.findViewById(R.id.check_auto_request);
        currentTimeBox = rootView.findViewById(R.id.check_current_time);
        addButton = rootView.findViewById(R.id.btn_shortcut_add);
        nameInput = rootView.findViewById(R.id.input_shortcut_name);
        // The prefilled title means the add button can start enabled on resume.
        nameInput.setText(shortcut.getTitle(requireContext()));

        watchNameInput(nameInput);

        setupAddButton(addButton);

        return rootView;
    }

    private void setupAddButton(final Button fab_ok) {
        fab_ok.setOnClickListener(this::onAddClicked);
    }

    private void onAddClicked(View v) {
        pinShortcut();
        // Going back happens even when pinning is not supported and nothing was pinned.
        handleBack();
    }

    /**
     * Pins the shortcut. It does nothing unless ShortcutManagerCompat.isRequestPinShortcutSupported allows it for this
     * context.
     */
    private void pinShortcut() {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext()))
            return;

        // Both flags are written before createIntent below, so the shortcut's intent is built with
        // them.
        shortcut.setWithSearch(autoRequestBox.isChecked());
        shortcut.setWithTime(currentTimeBox.isChecked());

        // The id is the millisecond value of a new TalnolorDateTime as text; kind 2 picks the
        // connection icon, any other kind the station icon.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(requireContext(), "" + new TalnolorDateTime().getMillis())
                .setShortLabel(nameInput.getText().toString())
                .setIcon(IconCompat.createWithResource(requireContext(), shortcut.getKind() == 2 ? de.talnolor.android.R.mipmap.haf_icon_connection : de.talnolor.android.R.mipmap.haf_icon_station))
                .setIntent(shortcut.createIntent(requireContext()))
                .build();

        // The result intent is wrapped in a broadcast PendingIntent, and its IntentSender is sent
        // once the shortcut is pinned.
        Intent pinnedShortcutCallbackIntent = ShortcutManagerCompat.createShortcutResultIntent(requireContext(), info);
        // Request code 0 and an immutable flag are used for the pin result broadcast.
        PendingIntent successCallback = PendingIntent.getBroadcast(getContext(), 0,
                pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);

        ShortcutManagerCompat.requestPinShortcut(requireContext(), info, successCallback.getIntentSender());
    }


    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // A name of length 0 disables adding; for example, clearing the prefilled title leaves add
        // disabled when the screen resumes.
        addButton.setEnabled(!(nameInput.getText().length() == 0));
    }

    private void watchNameInput(final EditText input) {
        // The watcher gets this fragment, whose package-private addButton it can reach.
        input.addTextChangedListener(new ShortcutNameWatcher(this));
    }

}
