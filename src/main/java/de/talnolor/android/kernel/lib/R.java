package de.talnolor.android.kernel.lib;

public final class R {

    private R() {
    }

}
