/*
 * Holds onboarding navigation state as LiveData: the current page index, plus the previous, next
 * and last flags derived from it. inputComplete is a mediator that follows the input state of
 * whichever page is current. goToPage is the only place the index is set, and on each change it
 * swaps the mediator's source.
 */
package de.talnolor.planner.kidsapp.onboarding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

class OnboardingViewModel extends ViewModel {
    final List<OnboardingPage> pages;

    private final androidx.lifecycle.MutableLiveData<Integer> currentPage = new androidx.lifecycle.MutableLiveData<>();
    private final LiveData<Boolean> hasPrevious = Transformations.map(currentPage, new HasPreviousFunction(this));
    private final LiveData<Boolean> hasNext = Transformations.map(currentPage, new HasNextFunction(this));
    final androidx.lifecycle.MediatorLiveData<Boolean> inputComplete = new androidx.lifecycle.MediatorLiveData<>();
    private final LiveData<Boolean> isLast = Transformations.map(currentPage, new IsLastFunction(this));

    OnboardingViewModel(List<OnboardingPage> pages) {
        this.pages = pages;
        // Starting at page 0 gives every derived value an index to work from before the fragment
        // observes them.
        goToPage(0);
    }

    LiveData<Boolean> getHasPrevious() {
        return hasPrevious;
    }

    LiveData<Boolean> getHasNext() {
        return hasNext;
    }

    LiveData<Boolean> getInputComplete() {
        return inputComplete;
    }

    LiveData<Boolean> getIsLast(){
        return isLast;
    }

    void goToPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pages.size()) {
            return;
        }
        // -1 means no page has been shown yet; for example, the first goToPage(0) sees -1, sets 0
        // and calls onPageChanged(-1, 0).
        int oldPage = -1;
        if (currentPage.getValue() != null) {
            oldPage = currentPage.getValue();
        }
        // For the same index nothing changes, which also keeps the mediator from being given the
        // same page source twice.
        if (oldPage == pageIndex) {
            return;
        }

        currentPage.setValue(pageIndex);

        onPageChanged(oldPage, pageIndex);
    }

    private void onPageChanged(int oldPage, int newPage) {
        if (oldPage >= 0) { // On the initial run there is no previous page.
            // Removing the old page's source stops a page that is no longer shown from changing
            // the next button.
            inputComplete.removeSource(getPageState(oldPage).getPageInputComplete());
        }

        if (newPage == pages.size() - 1) {
            // The last page takes no input.
            inputComplete.postValue(false);
        } else {
            inputComplete.addSource(getPageState(newPage).getPageInputComplete(), new InputCompleteObserver(this));
        }
    }

    LiveData<Integer> getCurrentPage() {
        return currentPage;
    }

    private PageInputState getPageState(int pageIndex) {
        return pages.get(pageIndex).getPageState();
    }
}
