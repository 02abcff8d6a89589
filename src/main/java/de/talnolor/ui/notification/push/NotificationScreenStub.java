/*
 * Declares an empty package-private class with no members and no behaviour.
 */
package de.talnolor.ui.notification.push;

class NotificationScreenStub {
}
