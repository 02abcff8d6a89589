/*
 * Hosts a sliding-up panel whose header, content and footer are swapped into ViewStub placeholders
 * of an inflated layout. initViews runs from each constructor and again after removeAllViews: it
 * inflates the layout, registers the slide listener and reapplies the last touch listener for the
 * blank area above the panel. Each setter replaces its stub in place, so it expects that stub to
 * still be in the layout, that is, once per inflation. Panel states map to FlyoutState, and
 * settled changes other than HIDDEN are passed to a single FlyoutStateListener.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.talnolor.android.R;
import de.talnolor.maps.manager.FlyoutController.FlyoutState;
import de.talnolor.utils.AppUtils;

public class BasicFlyout extends RelativeLayout {

	private SlidingUpPanelLayout slidingPanel;
	private PanelStateListener panelListener;

	private View.OnTouchListener blankTouchListener;
	private FlyoutStateListener stateListener;

	private View animationBase;


	public BasicFlyout(Context context) {
		super(context);
		initViews();
	}

	public BasicFlyout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public BasicFlyout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// On a re-init after removeAllViews the old panel's listener is detached before a new
		// panel is inflated; on the first call both fields are still null.
		if (slidingPanel != null && panelListener != null) {
			slidingPanel.removePanelSlideListener(panelListener);
		}

		inflate(getContext(), R.layout.haf_view_flyout, this);
		slidingPanel = (SlidingUpPanelLayout) findViewById(de.talnolor.common.R.id.view_flyout_slider);
		panelListener = new PanelStateListener();
		slidingPanel.addPanelSlideListener(panelListener);

		// During construction this listener is still null; after removeAllViews it reapplies the
		// one set through setOnTouchListener to the newly inflated blank view.
		findViewById(de.talnolor.common.R.id.view_flyout_blank).setOnTouchListener(blankTouchListener);

		animationBase = findViewById(de.talnolor.common.R.id.view_flyout_animationbase);
	}

	/**
	 * Rebuilds the whole flyout skeleton, so the stubs are back and header, content and footer can
	 * be set again.
	 */
	@Override
	public void removeAllViews() {
		super.removeAllViews();
		initViews();
	}

	public final void setHeaderView(View v) {
		if(v != null) {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Measured with the screen size as AT_MOST bounds so its height is known before layout
			// and can serve as the collapsed panel height.
			v.measure(MeasureSpec.makeMeasureSpec(size.x, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(size.y, MeasureSpec.AT_MOST));
			slidingPanel.setPanelHeight(v.getMeasuredHeight());
			slidingPanel.setDragView(v);

			v.setBackgroundColor(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_bg_neutral));
			// The header takes the stub's index and layout params, so it lands exactly where the
			// layout placed the placeholder.
			ViewStub stub = ((ViewStub) findViewById(de.talnolor.common.R.id.stub_flyout_dragview));
			ViewGroup parent = (ViewGroup) stub.getParent();
			int index = parent.indexOfChild(stub);
			parent.removeView(stub);
			parent.addView(v, index, stub.getLayoutParams());
		}
	}

	public final void setContentView(View v, boolean scrollable) {
		if(v != null) {
			// A content view and a content fragment exclude each other: this path shows the
			// scroller and hides the fragment container, setContentFragment does the reverse.
			findViewById(de.talnolor.common.R.id.fragment_flyout_content).setVisibility(View.GONE);
			findViewById(de.talnolor.common.R.id.scroller_flyout_content).setVisibility(View.VISIBLE);
			findViewById(de.talnolor.common.R.id.view_flyout_divider).setVisibility(View.VISIBLE);
			v.setBackgroundColor(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_bg_neutral));
			// The scrollable flag chooses which of the two content stubs receives the view.
			ViewStub stub = ((ViewStub) findViewById(scrollable ? de.talnolor.common.R.id.stub_flyout_scrollable_content : de.talnolor.common.R.id.stub_flyout_content));
			ViewGroup parent = (ViewGroup) stub.getParent();
			int index = parent.indexOfChild(stub);
			parent.removeView(stub);
			parent.addView(v, index, stub.getLayoutParams());
		}
	}

	public final void setContentFragment(androidx.fragment.app.Fragment f, androidx.fragment.app.FragmentManager fm) {
		if(f != null) {
			findViewById(de.talnolor.common.R.id.fragment_flyout_content).setVisibility(View.VISIBLE);
			findViewById(de.talnolor.common.R.id.scroller_flyout_content).setVisibility(View.GONE);
			findViewById(de.talnolor.common.R.id.view_flyout_divider).setVisibility(View.VISIBLE);
			// The commit is not executed immediately, so the fragment's view is not yet in the
			// container when this returns.
			fm.beginTransaction().replace(de.talnolor.common.R.id.fragment_flyout_content, f).commit();
		}
	}

	public final void setFooterView(View v) {
		if(v != null) {
			// The footer takes the stub's id before the lookup; the lookup still finds the stub
			// since the footer is not attached yet, and later getFlyoutHeight finds the footer
			// under the same id.
			v.setId(de.talnolor.common.R.id.stub_flyout_footer);
			v.setBackgroundColor(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_bg_neutral));
			ViewStub ts = (ViewStub) findViewById(de.talnolor.common.R.id.stub_flyout_footer);
			ViewGroup vgParent = (ViewGroup) ts.getParent();
			int viewIndex = vgParent.indexOfChild(ts);
			vgParent.removeView(ts);
			vgParent.addView(v, viewIndex, ts.getLayoutParams());
		} else {
			// Without a footer the bottom divider is hidden.
			View divider = findViewById(de.talnolor.common.R.id.divider_bottom);
			if(divider != null) {
				divider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * EXPANDED and ANCHORED map to EXPANDED, COLLAPSED (only the header height showing) maps to
	 * OPENED, and any other state, such as HIDDEN or DRAGGING, maps to CLOSED.
	 */
	public FlyoutState getPanelState() {
		switch(slidingPanel.getPanelState()) {
            case EXPANDED:
            case ANCHORED:
                return FlyoutState.EXPANDED;
            case COLLAPSED:
                return FlyoutState.OPENED;
            default:
                return FlyoutState.CLOSED;
            }
	}

	/**
	 * Touches are routed to the blank area above the panel rather than to this layout, and the
	 * listener is kept so initViews can reapply it.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		findViewById(de.talnolor.common.R.id.view_flyout_blank).setOnTouchListener(listener);
		blankTouchListener = listener;
	}

	public void setOnFlyoutStateChangedListener(FlyoutStateListener listener) {
		this.stateListener = listener;
	}

	public void expand() {
		if(slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		}
	}

	/**
	 * Only a fully expanded panel collapses; an anchored panel is left as it is.
	 */
	public void collapse() {
		if(slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}

	/**
	 * Sums the animation base and the view holding the footer id, which is the footer once set and
	 * the stub before.
	 */
	public int getFlyoutHeight() {
		return animationBase.getHeight() + findViewById(de.talnolor.common.R.id.stub_flyout_footer).getHeight();
	}

	/**
	 * Arguments are in dp and are converted to pixels; note the order top, bottom, left, right
	 * differs from that of setMargins.
	 */
	public void setAnimationBaseMargin(int top, int bottom, int left, int right) {
		MarginLayoutParams params = (MarginLayoutParams) animationBase.getLayoutParams();
		params.setMargins(AppUtils.dpToPx(getContext(), left), AppUtils.dpToPx(getContext(), top), AppUtils.dpToPx(getContext(), right), AppUtils.dpToPx(getContext(), bottom));
		animationBase.setLayoutParams(params);
		animationBase.requestLayout();
	}

	public interface FlyoutStateListener {
		void onStateChanged();
	}

	private class PanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
		@Override
		public void onPanelSlide(View panel, float slideOffset) {
		}

		@Override
		public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

			// Intermediate dragging and hidden states are filtered out; the listener gets no
			// state, so it must read getPanelState itself.
			if(stateListener != null && newState != SlidingUpPanelLayout.PanelState.DRAGGING && newState != SlidingUpPanelLayout.PanelState.HIDDEN) {
				stateListener.onStateChanged();
			}
		}
	}



}
