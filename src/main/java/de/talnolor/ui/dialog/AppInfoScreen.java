/*
 * Builds the screen that shows app information. The constructor sets the title from a string
 * resource, asks for menu setup and records the screen to go back to. onCreateView inflates the
 * data-binding layout and gives it a view model built from the shared app accessor.
 */
package de.talnolor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenAppInfoBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.ui.viewmodel.AppInfoViewModel;

public class AppInfoScreen extends BaseFragment {

    public AppInfoScreen(AppAccessor talnolorContext, BaseFragment previousScreen) {
        super(talnolorContext);

        setTitle(talnolorContext.getContext().getResources().getString(R.string.haf_settings_about));

        requestMenuSetup();
        setBackTarget(previousScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the root is returned without being added to the container
        // here.
        HafScreenAppInfoBinding binding = HafScreenAppInfoBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        binding.setInfo(new AppInfoViewModel(talnolorContext));
        return view;
    }
}
