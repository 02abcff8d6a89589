/*
 * Callback that receives one boolean; the location rationale dismiss listeners call it with true.
 */
package de.talnolor.app.permission;

interface BooleanCallback {
    void accept(boolean value);
}
