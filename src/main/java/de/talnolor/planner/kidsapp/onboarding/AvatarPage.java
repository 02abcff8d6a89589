/*
 * Onboarding page where the child picks an avatar. The constructor builds a repository, a store on
 * top of it, an edit view model and a menu controller that shares that view model. The view model
 * also serves as the page's input state. createView inflates the layout, opens the edit menu when
 * the picture container is tapped and binds the icon to the view model's drawable. proceed saves
 * the avatar and then lets the flow continue.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.planner.kidsapp.avatar.AvatarEditViewModel;
import de.talnolor.planner.kidsapp.avatar.AvatarMenuController;
import de.talnolor.planner.kidsapp.avatar.AvatarRepository;
import de.talnolor.planner.kidsapp.avatar.AvatarStore;
import de.talnolor.utils.livedata.LiveDataBindings;

public class AvatarPage extends OnboardingPage {

    private AvatarEditViewModel viewModel;
    private FrameLayout avatarContainer;
    private ImageView avatarIcon;
    private final BaseFragment fragment;
    private AvatarMenuController avatarPicker;

    AvatarPage(AppAccessor hfAccessor, BaseFragment fragment) {
        super(hfAccessor.getContext());
        this.fragment = fragment;
        AvatarRepository repository = new AvatarRepository(context);
        // One repository instance is passed to both the store and the view model.
        this.viewModel = new AvatarEditViewModel(new AvatarStore(repository), repository);
        this.avatarPicker=new AvatarMenuController(hfAccessor, viewModel);
    }

    @Override
    public PageInputState getPageState() {
        return viewModel;
    }

    @Override
    public View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is inflated on every call and nothing is cached, so each call wires the click
        // listener and icon binding to that fresh view.
        View view = inflater.inflate(R.layout.haf_view_kidsapp_onboarding_avatar, parent, false);

        avatarContainer=view.findViewById(de.talnolor.common.R.id.avatar_picture_container);
        avatarIcon=view.findViewById(de.talnolor.common.R.id.kidsapp_avatar_icon);

        setupContainerClick();
        bindAvatarIcon();

        return view;
    }
    
    @Override
    public void proceed(Runnable onSuccess) {
        // onSuccess runs straight after saveAvatar returns, without waiting on or checking any
        // result from it.
        viewModel.saveAvatar();
        onSuccess.run();
    }

    private void bindAvatarIcon() {        
        // The fragment is passed as the owner of the binding.
        LiveDataBindings.bindDrawable(fragment, avatarIcon, viewModel.getAvatarDrawable());
    }

    private class AvatarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            avatarPicker.showEditMenu(fragment.getFragmentManager(), fragment);
        }
    }

    private void setupContainerClick(){
        // If the layout has no container, the page still shows, but there is no way to open the
        // edit menu.
        if(avatarContainer != null) {
            avatarContainer.setOnClickListener(new AvatarClickListener());
        }
    }

    
}
