/*
 * Pages station boards through the HLib kernel classes instead of a network service. Each page is
 * fetched by a StationBoardTask. Its fillRequest copies the start place, the first direction
 * filter, the active flag, the product bits and a time window into the kernel's request object.
 * The kernel's result then becomes a StationBoardList stored as the job's currentPage, and
 * getError always reports NONE.
 */
package de.talnolor.data.request.source;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.connection.LibConverter;
import de.talnolor.data.connection.StationBoardList;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.data.request.QueuedRequestController;
import de.talnolor.data.request.RequestController;
import de.talnolor.data.request.RequestError;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibKernelStationBoard;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibRequest;
import de.talnolor.jni.HLibStationBoardRequest;
import de.talnolor.jni.HLibTime;
import de.talnolor.jni.HLibTrainHandle;

public class StationBoardJob extends PagingRequest {

    /**
     * Returns a lazily created {@link QueuedRequestController}.
     */
    @Override
    protected RequestController getController() {
        if (controller == null) {
            controller = new QueuedRequestController();
        }
        return controller;
    }

    public StationBoardJob(StationBoardRequest req) {
        super(req);
    }

    @Override
    protected CancellableTask createPageTask(boolean forward) {
        return new StationBoardTask(forward);
    }

    @Override
    public RequestError getError() {
        // A new NONE error is built on each call, regardless of device state.
        return new RequestError(RequestError.ErrorCode.NONE, null);
    }

    /**
     * Returns the train base time matching the request direction.
     */
    private TalnolorDateTime resolveBaseTime() {
        // For an active request this is the arrival base time; for an inactive one it is
        // getTrainBaseTime.
        return request.isActive() ? request.getTrainBaseTimeArrival() : request.getTrainBaseTime();
    }

    /**
     * Returns the train base time of the opposite direction.
     * Opposite of {@link StationBoardJob#resolveBaseTime()}
     */
    private TalnolorDateTime resolveAltBaseTime() {
        return request.isActive() ? request.getTrainBaseTime() : request.getTrainBaseTimeArrival();
    }

    /**
     * Fetches one page; it reads and writes the outer job's request and currentPage, so its
     * effects show on the job itself.
     */
    private class StationBoardTask extends AsyncRequest {
        private boolean forward;
        private PageLoader loader;

        public StationBoardTask(boolean forward) {
            this.forward = forward;
            this.loader = StationBoardJob.this.new PageLoader(forward);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onResult(Object result) {
            onResult((StationBoardList) result);
        }

        @Override
        protected Object doInBackground() {
            return fetchBoard();
        }

        protected StationBoardList fetchBoard() {
            // currentPage is cleared before the kernel call, so the job has no page during the
            // fetch, or after a failed one.
            currentPage = null;
            fillRequest();
            // When d() returns false the task yields null, which onResult reports as UNKNOWN.
            if (HLibKernelStationBoard.d()) {
                return new StationBoardList(request, HLibKernelStationBoard.c());
            } else {
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            loader.onRequestCancelled();
        }

        protected void onResult(StationBoardList board) {
            if (board == null) {
                loader.onError(new RequestError(RequestError.ErrorCode.UNKNOWN, null));
            } else {
                currentPage = board;
                // An empty board is still stored as currentPage but reported as RESPONSE_EMPTY.
                if (currentPage.getCount() == 0) {
                    loader.onError(new RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, null));
                } else {
                    loader.onRequestFinished();
                }
            }
        }

        private void fillRequest() {
            HLibStationBoardRequest req = HLibKernelStationBoard.b();

            // Each converted location is passed to req first, and g() is called on it afterwards
            // when it is not null.
            HLibLocation start = LibConverter.toLibLocation(request.getStartLocation());
            req.a(start);
            if (start != null) {
                start.g();
            }

            Place[] dirFilters = request.getDirectionFilters();
            // Only the first direction filter is used; with no filters or an empty array, only
            // a(false) is called.
            if ((dirFilters != null) && (request.getDirectionFilters().length > 0)) {
                HLibLocation dir = LibConverter.toLibLocation(request.getDirectionFilters()[0]);
                req.b(dir);
                if (dir != null) {
                    dir.g();
                }
                req.a(true);
            } else {
                req.a(false);
            }
            req.c(request.isActive());

            int max = HLibRequest.getVersion();
            String filter = request.getProductsField();
            // Every product index from 0 to HLibRequest.getVersion() is first set false. An empty
            // filter then sets all of them true; otherwise each character sets its own index, true
            // for '1'. Filter 101 sets 0 and 2 true and 1 false, and higher indices stay false.
            for (int msk = 0; msk <= max; msk++) {
                req.a(msk, false);
            }
            if ("".equals(filter)) {
                for (int msk = 0; msk <= max; msk++) {
                    req.a(msk, true);
                }
            } else {
                for (int msk = 0; msk < filter.length(); msk++) {
                    req.a(msk, filter.charAt(msk) == '1');
                }
            }
            setRequestTime(req);
        }

        /**
         * Sets the relevant part of a request's time to the given object.
         */
        private void setRequestTime(HLibStationBoardRequest req) {
            TalnolorDateTime reqTime;
            // The window defaults to 1439 minutes and drops to 120 only when a journey id and its
            // matching base time are both present.
            int maxTimeRange = 1439;

            if (request.getJourneyId() != null) {
                reqTime = resolveBaseTime();

                if (reqTime != null) {
                    maxTimeRange = 120;
                    HLibTime time = LibConverter.toLibTime(reqTime);
                    HLibDate date = LibConverter.toLibDate(reqTime);
                    HLibTrainHandle id = new HLibTrainHandle(LibConverter.toLibString(request.getJourneyId()));
                    req.a(id, date, time);
                    id.b();
                    date.e();
                    time.e();
                } else {
                    // Without the matching base time, the opposite direction's base time is tried,
                    // then the current time.
                    if (resolveAltBaseTime() != null) {
                        reqTime = resolveAltBaseTime();
                    } else {
                        reqTime = new TalnolorDateTime();
                    }
                }

                // Inactive requests move the start back by the window. A journey with base time
                // 10:00 gives 08:00 and a 120-minute window; with no base times, the start is now
                // minus 1439 minutes.
                if (!request.isActive()) {
                    reqTime.addMinutes(-maxTimeRange);
                }
            } else {
                // Without a journey id, the request's own time, or now, is used unshifted with the
                // full 1439-minute window.
                if (request.getTime() != null) {
                    reqTime = request.getTime();
                } else {
                    reqTime = new TalnolorDateTime();
                }
            }

            HLibTime time = LibConverter.toLibTime(reqTime);
            HLibDate date = LibConverter.toLibDate(reqTime);
            req.b(true);
            req.a(date, time, maxTimeRange);
            date.e();
            time.e();
        }
    }
}
