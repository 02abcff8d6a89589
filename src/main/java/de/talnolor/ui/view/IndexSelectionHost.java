/*
 * Holds a nested callback interface that receives one selected index.
 */
package de.talnolor.ui.view;

public interface IndexSelectionHost {

    public interface IndexListener {

        void selectIndex(int index);
    }
}
