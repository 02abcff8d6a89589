package de.talnolor.utils.livedata;

/*package*/ class EmptyHolder {
}
