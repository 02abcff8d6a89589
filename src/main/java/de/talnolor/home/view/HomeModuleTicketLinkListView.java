/*
 * Home module that lists ticket links from string-array resources, with one clickable row per item
 * and a one-pixel divider between rows. Each row's click listener passes its position and the
 * descriptor at that position back to handleTicketLink, which dispatches to the active ticketing
 * backend. setMainScreen must be called before a click reaches a backend branch, because those
 * branches dereference the stored accessor.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.ticketing.TicketChecker;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;

public class HomeModuleTicketLinkListView extends HomeModuleView
{
	private AppAccessor mainScreen;

	/**
	 * Every constructor runs this class's setup after the superclass constructor, so the base
	 * orientation and background are applied before the content is inflated.
	 */
	public HomeModuleTicketLinkListView(Context context)
	{
		super(context);
		setup();
	}

	public HomeModuleTicketLinkListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup();
	}

	public HomeModuleTicketLinkListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setup();
	}

	private void setup()
	{
		inflateContent(R.layout.haf_view_home_module_ticketlink_list);
		LinearLayout llTicketLinks =
				((LinearLayout) contentView
						.findViewById(de.talnolor.common.R.id.home_module_ticketlink_list));

		LayoutInflater li = LayoutInflater.from(getContext());
		TextView tvDummy;

		// All dividers share this one layout-params object, which is full width and one pixel
		// high.
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

		String[] ticketLinkItems = getContext().getResources().getStringArray(R.array.haf_ticketlink_items);
		// Descriptors are indexed by the same position as the items, so this array needs at least
		// as many entries, or a click on a later row throws ArrayIndexOutOfBoundsException.
		final String[] descriptors = getContext().getResources().getStringArray(R.array.haf_ticketlink_descriptors);

		for (int position = 0; position < ticketLinkItems.length; position++)
		{
			// A divider goes before every row except the first, so n items give n-1 dividers; for
			// example, three items give row, divider, row, divider, row.
			if (position > 0)
			{
				View divider = new View(getContext());
				divider.setBackgroundColor(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_divider));
				llTicketLinks.addView(divider, dividerParams);
			}
			// The row is inflated with attachToRoot false so its text and listener can be set
			// before it is added explicitly below.
			tvDummy = (TextView) li.inflate(R.layout.haf_view_ticketlink_item, llTicketLinks, false);
			tvDummy.setText(ticketLinkItems[position]);
			tvDummy.setOnClickListener(new TicketLinkClickListener(this, position, descriptors));
			llTicketLinks.addView(tvDummy);
		}
	}

	public void setMainScreen(AppAccessor mainScreen)
	{
		this.mainScreen = mainScreen;
	}

	final void handleTicketLink(int position, Object path)
	{
		// LIB is checked first, so when both backends report active, only the LIB branch runs.
		if (TicketingProvider.isActive(TicketingProvider.Backend.LIB)) {
			TicketSystem ticketSystem = TicketingProvider.create(TicketSystem.class, mainScreen.getNavigator());
			if (ticketSystem != null) {
				// A non-empty path is handed to finish, while a null or empty one calls onResult
				// with 0 instead.
				if (path != null && !path.equals("")) {
					ticketSystem.finish(path);
				} else {
					ticketSystem.onResult(0);
				}
			}
		} else if (TicketingProvider.isActive(TicketingProvider.Backend.EOS)) {
			if (TicketingProvider.create(TicketChecker.class) != null) {
				if (path == null || path.equals("")) {
					mainScreen.getActivity();
				}
			}
		}
	}
}
