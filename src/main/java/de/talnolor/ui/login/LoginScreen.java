package de.talnolor.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.cloud.CloudService;
import de.talnolor.cloud.support.CloudException;
import de.talnolor.utils.AppUtils;

/**
 * The "login" stack: signs in to the cloud with user name and password, or shows that the user
 * is signed in and offers to sign out.
 */
public class LoginScreen extends BaseFragment {
    private EditText userInput;
    private EditText passwordInput;
    private TextView statusText;
    private Button loginButton;
    private Button logoutButton;

    public LoginScreen(AppAccessor app) {
        super(app);
        setTitle(app.getContext().getString(R.string.haf_login_title));
        // a stack's first screen: back leaves to the main stack
        setBackTarget(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.haf_screen_login, container, false);
        userInput = root.findViewById(R.id.input_login_user);
        passwordInput = root.findViewById(R.id.input_login_password);
        statusText = root.findViewById(R.id.text_login_status);
        loginButton = root.findViewById(R.id.button_login);
        logoutButton = root.findViewById(R.id.button_logout);
        loginButton.setOnClickListener(v -> login());
        logoutButton.setOnClickListener(v -> logout());
        // nothing else starts the cloud client; it reads its host from the config
        if (!CloudService.isInitialized()) {
            try {
                CloudService.initialize(getContext());
            } catch (CloudException e) {
                // only thrown when already initialized
            }
        }
        showState(null);
        return root;
    }

    private void login() {
        // The inputs are read here on the UI thread, before the worker thread starts.
        final String user = userInput.getText().toString();
        final String password = passwordInput.getText().toString();
        // Stays disabled until showState runs, which blocks a second login while one is running.
        loginButton.setEnabled(false);
        // The cloud calls block, so they run on their own thread; every UI change goes back
        // through AppUtils.runOnUiThread.
        new Thread(() -> {
            int code;
            try {
                code = CloudService.loginCode(user, password);
            } catch (CloudException e) {
                // A failed call reports code -1, so the failure message still has a number to
                // show.
                code = -1;
            }
            final int result = code;
            // Success is judged by isLoggedIn, not by the code; the code only fills the failure
            // message.
            AppUtils.runOnUiThread(() -> showState(CloudService.isLoggedIn() ? null
                    : getContext().getString(R.string.haf_login_failed, result)));
        }).start();
    }

    private void logout() {
        // Re-enabled by showState once the logout thread has finished.
        logoutButton.setEnabled(false);
        new Thread(() -> {
            CloudService.logout(true);
            AppUtils.runOnUiThread(() -> showState(null));
        }).start();
    }

    /** Shows the form while signed out and the sign-out button while signed in. */
    void showState(String error) {
        boolean loggedIn = CloudService.isLoggedIn();
        int formVisibility = loggedIn ? View.GONE : View.VISIBLE;
        userInput.setVisibility(formVisibility);
        passwordInput.setVisibility(formVisibility);
        loginButton.setVisibility(formVisibility);
        // Both buttons are re-enabled on every call, so each login or logout attempt ends with
        // working buttons.
        loginButton.setEnabled(true);
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logoutButton.setEnabled(true);
        // An error text takes the place of the signed-in or signed-out status.
        statusText.setText(error != null ? error
                : getContext().getString(loggedIn ? R.string.haf_login_logged_in : R.string.haf_login_logged_out));
    }
}
