package de.talnolor.planner.kidsapp.onboarding;

/**
 * When run, moves the view model to the page after the one the pager then shows; an index past the
 * last page is ignored by goToPage.
 */
class NextPageRunnable implements Runnable {
    final NextClickListener nextClickListener;

    NextPageRunnable(NextClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    @Override
    public void run() {
        nextClickListener.fragment.viewModel.goToPage(nextClickListener.fragment.viewPager.getCurrentItem() + 1);
    }
}
