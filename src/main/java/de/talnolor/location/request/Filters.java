/*
 * Declares no members and is visible only inside its package.
 */
package de.talnolor.location.request;

class Filters {
}
