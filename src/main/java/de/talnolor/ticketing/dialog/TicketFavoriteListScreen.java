/*
 * A fragment that lists saved ticket favorites, each row showing the origin and destination taken
 * from FavoriteStore. A tap loads that favorite with its payloads and replaces this screen with a
 * FavoriteFragment. A long press opens a popup whose delete item runs through DeleteMenuListener
 * and DeleteConfirmCallback. A menu action deletes all favorites after a yes/no dialog. Each
 * adapter reads the favorites only once, so a new adapter is set after every deletion. Failures
 * show an error dialog whose back button passes this screen to the navigator's replaceWithTag.
 */
package de.talnolor.ticketing.dialog;

import androidx.appcompat.widget.PopupMenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.main.YesNoListener;
import de.talnolor.ui.dialog.YesNoDialog;

import java.util.Vector;

public class TicketFavoriteListScreen extends BaseFragment
{
    /**
     * Null until onCreateView finds the list; DeleteConfirmCallback also gives it a new adapter
     * after a single deletion.
     */
    ListView favoriteList;
    
    public TicketFavoriteListScreen(AppAccessor app, BaseFragment backScreen)
    {
        super(app);
        setTitle(getContext().getResources().getString(R.string.haf_ticketlang_favlist));
        setBackTarget(backScreen);
        
        requestMenuSetup();
        
        // The action only opens the confirmation in onDeleteClicked, so nothing is deleted until
        // the user says yes.
        addSimpleAction(
                                R.string.haf_text_push_deleteall, 5,
                                () -> onDeleteClicked()
        ).setShowAsActionIfRoom(false);
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved)
    {
        View v = inflater.inflate(de.talnolor.android.R.layout.haf_fasttrack_ticket_favorite_list_view,
                                  container, 
                                  false);
        
        favoriteList = (ListView)v.findViewById(R.id.fasttrack_ticket_favorite_list);
        // If the layout lacks the list view, no adapter or listeners are attached and favoriteList
        // stays null.
        if (favoriteList != null)
        {
            /* enable "List is Empty" message. */
            favoriteList.setEmptyView(v.findViewById(R.id.profile_list_empty));
            
            /* Supply container with Favorites. */
            favoriteList.setAdapter(new FavoriteAdapter());
            
            /* Wire actions. */
            favoriteList.setOnItemLongClickListener(new ItemLongClickListener());
            favoriteList.setOnItemClickListener(new ItemClickListener());
        }
        
        return v;
    }
    
    private void onDeleteClicked()
    {
        YesNoListener callback = 
            (boolean setYesOrNo, int dlgButton) -> onDeleteConfirmed(setYesOrNo, dlgButton);
        
        YesNoDialog sure = new YesNoDialog(
                                getContext(),
                                callback,
                                getContext().getResources().getString(R.string.haf_ticketlang_favs_ask_del),
                                0
        );
        sure.show();
    }
    
    /**
     * Only a yes answer has an effect: every favorite is cleared, then a new adapter reads the now
     * empty store so the empty view appears.
     */
    private void onDeleteConfirmed(boolean setYesOrNo, int dlgButton)
    {
        if (setYesOrNo)
        {
            try
            {
                FavoriteStore.create(talnolorContext).clearFavorites();
                favoriteList.setAdapter(new FavoriteAdapter());
            }
            catch (Exception e)
            {
                // A failing clear or adapter rebuild is reported with the exception message, and
                // the back button runs onErrorDismissed.
                androidx.appcompat.app.AlertDialog.Builder b =
                    new androidx.appcompat.app.AlertDialog.Builder(talnolorContext.getContext());
                b.setMessage(e.getMessage()).setTitle(getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption)).setNegativeButton(
                        de.talnolor.android.R.string.haf_back,
                        (dialog, witch) -> onErrorDismissed(dialog, witch)
                );
                b.show();
            }
        }
    }
    
    private void onErrorDismissed(DialogInterface setYesOrNo, int dlgButton)
    {
        talnolorContext.getNavigator().replaceWithTag(this, null, null,
                                                         9);
    }
    
    /** Opens Favorite displayer for selected Favorite. */
    class ItemClickListener implements AdapterView.OnItemClickListener
    {
        /**
         * Exposes the outer screen to ItemErrorListener for navigating after an error.
         */
        final TicketFavoriteListScreen screen = TicketFavoriteListScreen.this; 
        
        private ItemClickListener() {}
        
        public void onItemClick(AdapterView<?> parent, View v, int i, long id)
        {
            /* Get favorite. */
            try
            {
                // The tapped position indexes a list freshly read from FavoriteStore, not the
                // adapter's list; the two match as long as the store returns favorites in the same
                // order.
                TicketFavorite ticket = FavoriteStore.create(talnolorContext).getFavorites().get(i);
                
                /* Load payloads. */
                ticket.load(talnolorContext, true);
                
                talnolorContext.getNavigator().replaceAt(new FavoriteFragment(talnolorContext, ticket, TicketFavoriteListScreen.this), null,
                                                             7);
            }
            catch (Exception e)
            {
                androidx.appcompat.app.AlertDialog.Builder b =
                    new androidx.appcompat.app.AlertDialog.Builder(talnolorContext.getContext());
                b.setMessage(e.getMessage()).setTitle(getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption)).setNegativeButton(
                        de.talnolor.android.R.string.haf_back,
                        new ItemErrorListener(this)
                );
                b.show();
            }
        }
    }

    /** Opens popup menu for removing selected Favorite. */
    class ItemLongClickListener implements AdapterView.OnItemLongClickListener
    {
        /**
         * Exposes the outer screen so that DeleteMenuListener, DeleteConfirmCallback and
         * DeleteErrorListener can reach its context, list and navigator.
         */
        final TicketFavoriteListScreen screen = TicketFavoriteListScreen.this; 
        
        private ItemLongClickListener() {}
        
        public boolean onItemLongClick(AdapterView<?> parent, View v, int i, long id)
        {
            TicketFavorite fav = (TicketFavorite)favoriteList.getAdapter().getItem(i);
            PopupMenu pop = new PopupMenu(getContext(), v);
            
            /* Inflate the menu. */
            pop.getMenuInflater().inflate(de.talnolor.android.R.menu.haf_fasttrack_favorite_list_longclick, pop.getMenu());
            // The popup appears only if the inflated menu has a visible item; either way,
            // returning true consumes the long press.
            if (pop.getMenu().hasVisibleItems())
            {
                pop.setOnMenuItemClickListener(new DeleteMenuListener(this, fav));
                
                /* Throw up the menu. */
                pop.show();
            }
            return true;
        }
    }
    
    class FavoriteAdapter extends BaseAdapter 
    {
        private Vector<TicketFavorite> favorites;
        
        FavoriteAdapter()
        {
            // Reads the favorites once, so changes to the store show up only after a new adapter
            // is set.
            favorites = FavoriteStore.create(talnolorContext).getFavorites();
        }
        
        public int getCount()
        {
            // A null list counts as zero rows, which lets the empty view show.
            return favorites != null ? favorites.size() : 0;
        }
        
        public Object getItem(int idx)
        {
            return favorites.elementAt(idx);
        }
        
        public long getItemId(int idx)
        {
            return idx;
        }
        
        public View getView(int idx, View recycled, ViewGroup container)
        {
            TicketFavorite ticket = favorites.get(idx);
            
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(de.talnolor.android.R.layout.haf_fasttrack_ticket_favorite_adapter_view,
                                      container, false);
            
            /* Fill both text lines. */
            
            TextView line = (TextView)v.findViewById(android.R.id.text1);
            // The row uses the standard text1 and text2 ids for origin and destination; if the
            // layout lacks either, that line is simply not filled.
            if (line != null)
            {
                line.setText(ticket.getOrigin());
            }
            
            line = (TextView)v.findViewById(android.R.id.text2);
            if (line != null)
            {
                line.setText(ticket.getDestination());
            }
            
            return v;
        }
    }
}
