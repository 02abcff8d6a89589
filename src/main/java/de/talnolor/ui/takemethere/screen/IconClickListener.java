/*
 * Handles a tap on one cell of the icon picker grid: it first navigates back to the picker's
 * parent screen, then reports the tapped icon id to the picker's listener if one is set.
 */
package de.talnolor.ui.takemethere.screen;

import android.view.View;

class IconClickListener implements View.OnClickListener {

    final TakeMeThereIconPickerScreen.IconAdapter adapter;
    final TakeMeThereIconPickerScreen.IconAdapter.IconViewHolder holder;

    IconClickListener(TakeMeThereIconPickerScreen.IconAdapter adapter,
                      TakeMeThereIconPickerScreen.IconAdapter.IconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.screen.talnolorContext.getNavigator().replaceAt(adapter.screen.parentScreen, null, 9);
        if (adapter.screen.listener != null) {
            adapter.screen.listener.onIconSelected(adapter.iconNames.get(holder.getAdapterPosition()));
        }
    }
}
