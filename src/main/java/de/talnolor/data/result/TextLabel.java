package de.talnolor.data.result;

import de.talnolor.data.NamedItem;

import java.io.Serializable;

/**
 * Named item whose name is the text given at construction, serializable with a fixed serial
 * version.
 */
public class TextLabel extends NamedItem implements Serializable {

    private static final long serialVersionUID = -8863292072543280747L;
    
    private String text;
    
    public TextLabel(String text) {
        this.text = text;
    }

    @Override
    public String getName() {
        return text;
    }

}
