/*
 * Recycler adapter that shows one row per recognised permission, with its name, icon, description
 * and granted state. The constructor turns the permission names into row models once: known names
 * map to a fixed model, both storage permissions share one row, other names are dropped, and the
 * final row is marked last. Binding puts a model into a data-binding layout and sets a click
 * listener that forwards the model to the permission click listener. refreshPermissionStates
 * re-checks grants and updates the models in place; the adapter itself is not notified there.
 */
package de.talnolor.ui.view;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.databinding.HafViewShowPermissionButtonBinding;
import de.talnolor.style.R;
import de.talnolor.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowPermissionAdapter extends RecyclerView.Adapter {
    /**
     * Used for strings, drawables and grant checks, so it must be set before the models are built.
     */
    private Context context;
    /**
     * Built once in the constructor; its size is the item count and adapter positions index into
     * it.
     */
    private List<ShowPermissionButtonModel> models;
    /**
     * Set by the first storage permission seen, so a second storage name in the same list adds no
     * extra row.
     */
    private boolean storageAdded = false;
    /**
     * Package-private so each row's click listener can read it at click time; may be null.
     */
    PermissionClickListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        PermissionViewHolder permissionHolder = (PermissionViewHolder) holder;
        bindHolder(permissionHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShowPermissionAdapter(List<String> permissionNames, Context context) {
        this.context = context;
        // context is assigned on the line above because buildModels reads it.
        models = buildModels(permissionNames);
    }

    public PermissionViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the row itself.
        HafViewShowPermissionButtonBinding binding = HafViewShowPermissionButtonBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new PermissionViewHolder(binding);
    }

    public void bindHolder(PermissionViewHolder holder, int position) {
        HafViewShowPermissionButtonBinding binding = holder.getBinding();
        ShowPermissionButtonModel model = models.get(position);
        // The model becomes the layout's data-binding variable under its generated variable id.
        binding.setVariable(41, model);
        // A new listener per bind ties a recycled row to the model at its current position.
        holder.itemView.setOnClickListener(new PermissionItemClickListener(this, model));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    public void setPermissionClickListener(PermissionClickListener listener) {
        this.listener = listener;
    }

    public void refreshPermissionStates() {
        for (ShowPermissionButtonModel model : models) {
            // Grants are checked with the name stored on each model, which for storage is the
            // first storage name listed.
            boolean availability = PermissionUtils.isPermissionGranted(context, model.getSystemPermissionName());
            applyPermissionState(model, availability);
        }
    }

    /**
     * Example: [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, SEND_SMS] yields two rows,
     * storage (from the read name) and camera, which is marked last; the write name and SEND_SMS
     * get null and are skipped. An empty list yields no rows, and repeated non-storage names yield
     * repeated rows.
     */
    private List<ShowPermissionButtonModel> buildModels(List<String> permissions) {
        List<ShowPermissionButtonModel> buttonModels = new ArrayList<>();
        for (String permission : permissions) {
            ShowPermissionButtonModel model = createPermissionModel(permission);
            if (model != null) {
                // Stores the listed name, so later refreshes check the same permission that built
                // the row.
                model.setSystemPermissionName(permission);
                boolean isGranted = PermissionUtils.isPermissionGranted(context, model.getSystemPermissionName());

                applyPermissionState(model, isGranted);
                buttonModels.add(model);
            }
        }
        // Marks the final row as last, if there is any row.
        if (!buttonModels.isEmpty()) {
            buttonModels.get(buttonModels.size() - 1).setLastEntry(true);
        }
        return buttonModels;
    }

    /**
     * Sets the on/off flag and picks the on or off colour resource to match; a null model is
     * ignored.
     */
    private void applyPermissionState(ShowPermissionButtonModel model, boolean isGranted) {
        if (model != null) {
            model.setOnOff(isGranted);
            model.setOnOffColor(isGranted ? R.color.haf_permission_on : R.color.haf_permission_off, context);
        }
    }

    /**
     * Maps a permission name to a row model with title, icon, description and a fixed key string;
     * unknown names, and storage names after the first, return null.
     */
    private ShowPermissionButtonModel createPermissionModel(String permissionName) {
        if (Manifest.permission.READ_CONTACTS.equals(permissionName)) {
            return new ShowPermissionButtonModel(
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_name_contacts),
                    ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_ic_contacts),
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_contacts_descr),
                    "permission-contacts");
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissionName)) {
            return new ShowPermissionButtonModel(
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_name_location),
                    ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_ic_location),
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_location_descr),
                    "permission-location");
        } else if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionName) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionName)) && !storageAdded) {
            // Flipped before returning so only the first storage name gets a row.
            storageAdded = true;
            return new ShowPermissionButtonModel(
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_name_storage),
                    ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_ic_storage),
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_storage_descr),
                    "permission-storage");
        } else if (Manifest.permission.CAMERA.equals(permissionName)) {
            return new ShowPermissionButtonModel(
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_name_camera),
                    ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_ic_camera),
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_camera_descr),
                    "permission-camera");
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permissionName)) {
            return new ShowPermissionButtonModel(
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_name_phone_state),
                    ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_ic_phone),
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_phone_state_descr),
                    "permission-phonestate");
        } else if (Manifest.permission.READ_CALENDAR.equals(permissionName)) {
            return new ShowPermissionButtonModel(
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_name_calendar),
                    ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_ic_calendar),
                    context.getString(de.talnolor.common.R.string.haf_settings_permissions_calendar_descr),
                    "permission-calendar");
        }
        return null;
    }

    /**
     * Keeps the generated binding so bindHolder can set the row's variable.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {
        HafViewShowPermissionButtonBinding binding;

        PermissionViewHolder(HafViewShowPermissionButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Flushes pending bindings once when the holder is created.
            this.binding.executePendingBindings();
        }

        HafViewShowPermissionButtonBinding getBinding() {
            return this.binding;
        }

    }

    /**
     * Receives the model of the row that was tapped.
     */
    public interface PermissionClickListener {
        void onPermissionClicked(ShowPermissionButtonModel model);
    }
}
