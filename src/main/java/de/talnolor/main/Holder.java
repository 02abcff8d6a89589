/*
 * Empty package-private class that declares no members.
 */
package de.talnolor.main;

class Holder {

}
