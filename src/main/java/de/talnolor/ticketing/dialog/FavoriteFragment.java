/*
 * Shows one stored ticket favorite and lets the user buy it again or delete it. The view renders
 * the favorite's first payload as HTML in a WebView. Both the menu action and the on-screen button
 * lead through buyFavorite into openBuyScreen. Deleting goes through a YesNoDialog whose answer
 * returns in setYesOrNo, which calls FavoriteStore.removeFavorite and then navigates back to the
 * fragment that opened this one. Failures in buying or deleting show an error dialog whose
 * dismissal re-places this fragment.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.main.Marker;
import de.talnolor.main.YesNoListener;
import de.talnolor.ui.dialog.YesNoDialog;
import de.talnolor.utils.StringTools;

/**
 * zeigt eine Favoritenauswahlliste
 */
public final class FavoriteFragment extends BaseFragment implements
        YesNoListener {
    /**
     * The favorite shown; its name is the key for deletion and purchase, and its payloads feed the
     * WebView and the buy screen.
     */
    private TicketFavorite favorite = null;
    /**
     * Fragment shown again after a successful delete; it is also the back target.
     */
    private BaseFragment parent = null;


    public FavoriteFragment(AppAccessor context, TicketFavorite fav, BaseFragment startedFor) {
        super(context);
        this.favorite = fav;
        this.parent = startedFor;

        setTitle(context.getContext().getResources().getString(R.string.haf_ticketlang_favlist));

        // Back navigation returns to the fragment that opened this one.
        setBackTarget(startedFor);

        requestMenuSetup();
        // Both actions are added with show-as-action-if-room turned off.
        addSimpleAction(R.string.haf_ticketlang_req_buyticket, 0, this::buyFavorite).setShowAsActionIfRoom(false);
        addSimpleAction(R.string.haf_ticketlang_fav_delete, 5, this::confirmDelete).setShowAsActionIfRoom(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(de.talnolor.android.R.layout.haf_fasttrack_ticket_favorite_view, container,
                false);

        final WebView favoriteView = (WebView) v.findViewById(R.id.fasttrack_webview_favorite);
        if (favoriteView != null) {
            Resources res = getContext().getResources();
            // getDimension returns pixels, so dividing by density gives a density-independent
            // size, and adding 0.5 rounds it; for example, 24 px at density 2.0 gives 12.5, which
            // becomes 12.
            int pix = (int) (res.getDimension(de.talnolor.style.R.dimen.haf_t4) /
                    res.getDisplayMetrics().density + 0.5f);
            // The inline style forces one font size and black text on every element, so the
            // payload's own markup keeps only its structure.
            String html = "<html><head><title></title><style type=\"text/css\">html * {font-size:" + pix
                    + "px;color:"
                    + StringTools.toHexColor(Color.BLACK)
                    + ";}body {margin:2px;}p{margin-bottom:2px;margin-top:0px;}" + "</style></head><body>";
            // The payload is inserted into the body as it stands, without escaping.
            html += favorite.getPayloadA();
            html += "</body></html>";
            // A null base URL and a null history URL load the page from the string alone.
            favoriteView.loadDataWithBaseURL(null, html, "text/html",
                    "UTF-8", null);
        }

        /**
         * Favorit direkt kaufen
         *
         */
        final View fasttrackBuyFavoriteButton = v.findViewById(R.id.fasttrack_button_buy_favorite);
        if (fasttrackBuyFavoriteButton != null) {
            fasttrackBuyFavoriteButton.setOnClickListener(this::onBuyButtonClicked);
        }

        return v;
    }

    private void onBuyButtonClicked(View v) {
        buyFavorite();
    }

    //////////////////////////////////////////////////////////////
    // Javaschnittstelle ////////////////////////////////////////
    //////////////////////////////////////////////////////////////

    /**
     * @see de.talnolor.main.YesNoListener#setYesOrNo(boolean, int)
     */
    @Override
    public void setYesOrNo(boolean yesOrNo, int which) {
        // The 1 matches the id passed to YesNoDialog in confirmDelete; any other id or a "no"
        // leaves the favorite in place and re-places this fragment.
        if (!yesOrNo || which != 1) {
            talnolorContext.getNavigator().replaceAt(this, null, 9);
        } else {
            try {
                FavoriteStore
                        .create(talnolorContext)
                        .removeFavorite(favorite.getName());
                // After removal this screen would show a deleted favorite, so navigation goes to
                // the parent instead.
                talnolorContext.getNavigator().replaceAt(parent, null, 9);
            } catch (Exception ex) {
                // Exceptions from the store, such as the wrapped load or save failures, are shown
                // with their message.
                new AlertDialog.Builder(
                        talnolorContext.getContext()).
                        setMessage(ex.getMessage()).
                        setTitle(getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption)).
                        setNegativeButton(de.talnolor.android.R.string.haf_back, this::onErrorDismissed).show();
            }
        }
    }

    private void onErrorDismissed(DialogInterface dialog, int which) {
        talnolorContext.getNavigator().replaceWithTag(this, null, null, 9);
    }

    // Sessionkauf verarbeiten ///////////////////////////////////
    //////////////////////////////////////////////////////////////

    private final void openBuyScreen() {
        VariableResolver resolver =
                new VariableResolver(talnolorContext, DialogLoader.buyFavScreenId);
        resolver.setFavCode(favorite.getName());
        // The second payload is optional; when it is present it is given to the resolver and also,
        // as UTF-8 bytes, to a TicketSyncHandler.
        if (favorite.getPayloadB() != null && favorite.getPayloadB().length() > 0) {
            resolver.setFavXml(favorite.getPayloadB());
            new TicketSyncHandler(talnolorContext, resolver,
                    StringTools.toUtf8Bytes(favorite.getPayloadB()), false);
        } else {
            resolver.setFavXml(null);
        }
        // The screen is opened with this fragment as the caller and is presented without a marker.
        resolver.open(this).present((Marker) null);
    }

    private void buyFavorite() {
        // Any exception while building or opening the buy screen ends in an error dialog instead
        // of propagating.
        try {
            openBuyScreen();
        } catch (Exception ex) {
            new AlertDialog.Builder(
                    talnolorContext.getContext()).
                    setMessage(ex.getMessage()).
                    setTitle(getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption)).
                    setNegativeButton(de.talnolor.android.R.string.haf_back, this::onBuyErrorDismissed).show();
        }
    }

    private void onBuyErrorDismissed(DialogInterface dialog, int which) {
        talnolorContext.getNavigator().replaceWithTag(this, null, null, 9);
    }

    // Favorit loeschen //////////////////////////////////////
    //////////////////////////////////////////////////////////

    private void confirmDelete() {
        new YesNoDialog(getContext(), this,
                getContext().getResources().getString(R.string.haf_ticketlang_fav_ask_del), 1)
                .show();
    }
}
