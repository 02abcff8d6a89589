/*
 * Declares a package-private class with no fields or methods.
 */
package de.talnolor.data.request.connection;

class EmptyConnectionRequest {
}
