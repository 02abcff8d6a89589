/*
 * Tests avatar choice under Robolectric. AvatarAdapter item models show a background only on the
 * selected avatar and move it when another is clicked, reporting each choice to a callback.
 * AvatarEditViewModel starts on the repository's default avatar with no changes, and
 * AvatarRepository gives an unknown name the same drawable id as the default avatar.
 */
package de.talnolor.planner.kidsapp.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import de.talnolor.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvatarChoiceTest {

    @Test
    public void tappingAnAvatarSelectsItAndMovesTheHighlight() {
        Context context = RuntimeEnvironment.getApplication();
        AvatarRepository repository = new AvatarRepository(context);
        List<AvatarItem> avatars = repository.getAvatars();
        List<AvatarItem> chosen = new ArrayList<>();
        // The adapter starts with the default avatar selected, and chosen::add records each
        // reported choice in order.
        AvatarAdapter adapter = new AvatarAdapter(context, repository.getDefaultAvatar(), chosen::add);
        adapter.setAvatars(avatars);

        AvatarSelectionViewModel first = (AvatarSelectionViewModel) adapter.createItemModel(0);
        AvatarSelectionViewModel second = (AvatarSelectionViewModel) adapter.createItemModel(1);
        // The background marks the selection: with the default avatar selected, only item 0 has
        // one.
        assertNotNull(first.getBackgroundDrawable());
        assertNull(second.getBackgroundDrawable());

        // A null view is passed, so this test relies on the click handler not using its view
        // argument.
        second.onAvatarClicked(null);

        assertEquals(1, chosen.size());
        assertSame(avatars.get(1), chosen.get(0));
        assertSame(avatars.get(1), adapter.getSelectedAvatar());
        // The first model's background is read again after the click, so models created earlier
        // must reflect the new selection instead of keeping the drawable they had when created.
        assertNull(first.getBackgroundDrawable());
        assertNotNull(second.getBackgroundDrawable());
    }

    @Test
    public void editingStartsWithTheSavedAvatarSelectedAndNoChanges() {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        AvatarRepository repository = new AvatarRepository(context);
        AvatarEditViewModel model = new AvatarEditViewModel(new AvatarStore(repository), repository);
        // Idling the main looper lets work queued during the view model's construction finish
        // before its LiveData values are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("no avatar selected", model.getSelectedAvatar().getValue());
        assertEquals(repository.getDefaultAvatar().getName(), model.getSelectedAvatar().getValue().getName());
        assertEquals(Boolean.FALSE, model.getHasChanges().getValue());
    }

    @Test
    public void anUnknownAvatarNameFallsBackToTheFirstAvatar() {
        AvatarRepository repository = new AvatarRepository(RuntimeEnvironment.getApplication());
        String firstName = repository.getDefaultAvatar().getName();
        // A name the repository does not know must map to the same drawable id as the default
        // avatar's name.
        assertEquals(repository.getDrawableId(firstName), repository.getDrawableId("no_such_avatar"));
    }
}
