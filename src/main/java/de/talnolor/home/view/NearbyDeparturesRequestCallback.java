/*
 * Request listener for the nearby departures module that only records failure text. Errors,
 * network errors and cancellation each overwrite the view's empty message, and the finish and data
 * callbacks do nothing.
 */
package de.talnolor.home.view;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.utils.ErrorMessages;

class NearbyDeparturesRequestCallback implements RequestListener
{
	final HomeModuleNearbyDeparturesView view;

	NearbyDeparturesRequestCallback(HomeModuleNearbyDeparturesView view)
	{
		this.view = view;
	}

	@Override
	public void onRequestFinished()
	{

	}

	@Override
	public void onError(RequestError error)
	{
		// Each failure callback writes the same field, so only the message from the latest failure
		// survives.
		view.emptyMessage = ErrorMessages.getErrorMessage(view.appContext.getContext(), error);
	}

	@Override
	public void onNetworkError(NetworkException exception)
	{
		view.emptyMessage = ErrorMessages.getErrorMessage(view.appContext.getContext(), exception);
	}

	/**
	 * onRequestCancelled stores the search-cancelled text as the empty message.
	 */
	@Override
	public void onRequestCancelled()
	{
		view.emptyMessage = view.appContext.getContext().getString(R.string.haf_search_cancelled);
	}

	@Override
	public void onData(byte[] bytes)
	{

	}
}
