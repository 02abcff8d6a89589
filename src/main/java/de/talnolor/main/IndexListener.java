/*
 * Callback interface that receives a selected integer index.
 */
package de.talnolor.main;

public interface IndexListener {

    public void onIndexSelected(int index);
}
