/*
 * Holds the views of one row in the home screen editor list, where each row contains both a module
 * item and a section item, with their title, description, handle and action views.
 */
package de.talnolor.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.common.R;

public class EditorViewHolder extends RecyclerView.ViewHolder
{
	public View moduleItem;
	public View sectionItem;
	public TextView sectionTitle, sectionDescription;
	public View dragTarget;
	public TextView moduleTitle;
	public ImageView moduleHandle, addRemove;

	public EditorViewHolder(View view)
	{
		super(view);
		// The child lookups below dereference both items, so a row layout lacking either one fails
		// here with a NullPointerException.
		moduleItem = view.findViewById(R.id.view_home_screen_editor_module_item);
		sectionItem = view.findViewById(R.id.view_home_screen_editor_section_item);
		sectionTitle = sectionItem.findViewById(R.id.view_home_screen_editor_section_item_title);
		sectionDescription = sectionItem.findViewById(R.id.view_home_screen_editor_section_item_description);
		// The section drag target, module handle and add/remove icon are public so that the code
		// binding this holder can set them up directly.
		dragTarget = sectionItem.findViewById(R.id.view_home_screen_editor_section_item_drag_target);
		moduleTitle = moduleItem.findViewById(R.id.view_home_module_item_title);
		moduleHandle = moduleItem.findViewById(R.id.view_home_module_item_handle);
		addRemove = moduleItem.findViewById(R.id.view_home_module_item_add_remove);
	}

}
