/*
 * Package-private class with an empty no-argument constructor and no members.
 */
package de.talnolor.data.clientinfo;

class ClientInfoHelper {
    ClientInfoHelper() {
    }
}
