package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;

/**
 * Base class for home screen cards. It is a vertical LinearLayout with the card background, and
 * subclasses inflate their content into it.
 */
public abstract class HomeModuleView extends LinearLayout
{
	protected View contentView = null;
	protected TalnolorDateTime lastRefresh;
	private String moduleTrackingName;

	public HomeModuleView(Context context)
	{
		super(context);
		setup();
	}

	public HomeModuleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup();
	}

	public HomeModuleView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setup();
	}

	private void setup()
	{
		setOrientation(VERTICAL);
		// Calls the overridable getBackgroundResource while the constructor is still running, so
		// an override must not rely on subclass fields.
		setBackgroundResource(getBackgroundResource());
	}

	protected void inflateContent(int layoutRes)
	{
		// With attachToRoot true, the inflater returns this view, so contentView is the module
		// itself and not the layout's root.
		contentView = LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
	}

	protected void setContent(View content)
	{
		contentView = content;
		addView(contentView);
	}

	/**
	 * Shows a progress bar indicating some loading state.
	 *
	 * To implement a progress bar, use the following layout code:
	 * <LinearLayout>
	 * <tag name="home_module_progress"/>
	 * </Linearlayout>
	 */
	protected void showProgress()
	{
		// Posted to the UI thread so this can be called from a loader thread. It needs
		// contentView, so inflateContent or setContent must have run first.
		AppUtils.runOnUiThread(new ShowProgressRunnable(this));
	}

	/**
	 * Hides a progress bar indicating some loading state.
	 *
	 * To implement a progress bar, use the following layout code:
	 * <LinearLayout>
	 * <tag name="home_module_progress"/>
	 * </Linearlayout>
	 */
	protected void hideProgress()
	{
		AppUtils.runOnUiThread(new HideProgressRunnable(this));
	}

	public void onShow()
	{
	}

	public void onHide()
	{
	}

	/**
	 * Sets a caption text.
	 * this function applies to layouts which use the following structure to display a caption.
	 * <LinearLayout>
	 * <TextView tag name="home_module_caption_text"/>
	 * </Linearlayout>
	 *
	 * @param text the text to display
	 */
	public void setCaption(CharSequence text)
	{
		TextView captionTextView = (TextView) findViewById(R.id.home_module_caption_text);

		// A null text leaves the current caption unchanged instead of clearing it.
		if (captionTextView != null && text != null)
		{
			captionTextView.setText(text);
		}
	}

	public void onRefresh()
	{
	}

	public String getModuleTrackingName()
	{
		return moduleTrackingName;
	}

	/**
	 * Sets the name this module uses for user tracking
	 *
	 * @param trackingName the name this module uses for user tracking
	 */
	public void setModuleTrackingName(String trackingName)
	{
		this.moduleTrackingName = trackingName;
	}

	protected int getBackgroundResource()
	{
		return de.talnolor.android.R.drawable.haf_background_card_home;
	}

	protected final void trackPress()
	{
		Tracking.trackEvent("homescreen-module-pressed", new Tracking.Param("type", getModuleTrackingName()));
	}

	/**
	 * maxInterval is in seconds, and a module never refreshed is always due. Example: last refresh
	 * 90500 ms ago gives 90 s, so it is due for maxInterval 90 but not for 91.
	 */
	protected boolean isRefreshDue(long maxInterval)
	{
		if (lastRefresh == null)
		{
			return true;
		}
		long now = new TalnolorDateTime().getMillis();
		long last = lastRefresh.getMillis();

		// Integer division truncates, so a partly elapsed second does not count.
		long diffInSeconds = ((now - last) / 1000);
		return diffInSeconds >= maxInterval;
	}
}
