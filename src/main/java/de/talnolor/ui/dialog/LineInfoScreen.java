/*
 * Shows the status of one transit line taken from a message entry. A header view displays the
 * line, and a list shows details loaded from the network. The constructor creates a placeholder
 * adapter without a product, and onCreateView binds it and starts a background thread running
 * LineStatusLoader. That loader builds a line-details request, executes it and, when a product
 * comes back, posts a new adapter to the UI thread. setLoading wraps LineStatusUpdater so that the
 * list and the loading view swap visibility on the UI thread around the request.
 */
package de.talnolor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.NetworkException;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.ItemList;
import de.talnolor.data.ProductHolder;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.hci.convert.LineDetailsConverter;
import de.talnolor.hci.handler.LineDetailsHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.location.info.LineStatusLineView;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.EmptyAdapterView;

/**
 * Screen showing information about the status of given product
 */
public class LineInfoScreen extends BaseFragment
{

    private GenericItemViewAdapter<ItemList> adapter;
    private HimMessage line;
    CustomListView listView;
    EmptyAdapterView loadingView;

    public LineInfoScreen(AppAccessor talnolorContext, BaseFragment previousScreen, HimMessage himMessage)
    {
        super(talnolorContext);

        setTitle(getContext().getString(R.string.haf_lineinfo_title_prefix));
        line = himMessage;

        MessageMappingLoader messageMappingLoader = MessageMappingLoader.getInstance(getContext());
        // The third argument is null here, while the loader later passes the loaded product in the
        // same place.
        adapter = new GenericItemViewAdapter<>(getContext(), messageMappingLoader.<ItemList>getContainer("LineInfo"), null);

        requestMenuSetup();
        setBackTarget(previousScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup contentView = (ViewGroup) inflater
                .inflate(de.talnolor.android.R.layout.haf_screen_line_info, container, false);

        // The head view is optional in the layout. When it is present, it shows the line and hides
        // its next icon.
        LineStatusLineView lineStatusHead = (LineStatusLineView) contentView.findViewById(R.id.line_status_head);
        if (lineStatusHead != null) {
            lineStatusHead.setProduct(line);
            lineStatusHead.setNextIconVisibility(View.GONE);
        }

        listView = (CustomListView) contentView.findViewById(R.id.line_status_message_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(getContext()));

        loadingView = (EmptyAdapterView) contentView.findViewById(R.id.line_status_loading_view);

        // start a thread to call the network
        new Thread(new LineStatusLoader()).start();

        return contentView;
    }

    @Override
    public void onScreenResumed()
    {
        super.onScreenResumed();
        // Tracked each time the screen resumes, under the screen name "lineinfo".
        Tracking.trackScreen(getActivity(), "lineinfo");
    }

    /**
     * Safe to call from the worker thread, because the view changes are posted to the UI thread
     * through LineStatusUpdater.
     */
    private void setLoading(boolean loading) {
        runOnUiThread(new LineStatusUpdater(this, loading));
    }

    /**
     * called asynchronously, so the loading wheel can be shown
     */
    private class LineStatusLoader implements Runnable
    {
        @Override
        public void run() {
            LineDetailsHandler lineDetailsHandler = HciHandlerFactory.getHandler(LineInfoScreen.this.getContext());
            // Without a handler, converter or request, the loader returns without touching the
            // views, so the loading indicator never appears and the placeholder adapter stays.
            if (lineDetailsHandler != null) {
                LineDetailsConverter converter = lineDetailsHandler.createAuth();
                HCIRequest hciRequest =
                    lineDetailsHandler.createLineDetailsRequest(line.getLineName(), line.getDisplayName(), true);
                
                if (converter != null && hciRequest != null) {
                    // Loading is switched on only once a request exists, and it is switched off
                    // after the try block whether or not a NetworkException was thrown.
                    setLoading(true);
                    try {
                        HciRequestExecutor exec = new HciRequestExecutor(LineInfoScreen.this.getContext());
                        ProductHolder ph = converter.getLineDetails(
                                exec.execute(HttpTransportFactory.create(LineInfoScreen.this.getContext()), hciRequest, null));

                        // Only a non-null holder with a product replaces the adapter; otherwise
                        // the list keeps the placeholder.
                        if (ph != null && ph.getProduct() != null) {
                            MessageMappingLoader messageMappingLoader = MessageMappingLoader.getInstance(LineInfoScreen.this.getContext());
                            // Built on the worker thread and declared final so that the posted
                            // Runnable can capture it.
                            final GenericItemViewAdapter<ItemList> adapter =
                                new GenericItemViewAdapter<ItemList>(LineInfoScreen.this.getContext(),
                                        messageMappingLoader.<ItemList> getContainer("LineInfo"),
                                        ph.getProduct());

                            // Posted to the UI thread with a new adapter built around the
                            // loaded product.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setAdapter(adapter);
                                    listView.setOnItemClickListener(new ItemClickHandler(
                                            LineInfoScreen.this.getContext()));
                                }
                            });
                        }

                    } catch (NetworkException e) {

                    }
                    setLoading(false);
                }
            }
        }
    }

}
