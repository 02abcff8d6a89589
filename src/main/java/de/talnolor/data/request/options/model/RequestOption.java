package de.talnolor.data.request.options.model;

public abstract class RequestOption<T> {

    private String key;
    /**
     * Options start enabled; RequestOptionMap.optimize removes the entries whose flag is false.
     */
    private boolean enabled = true;
    private T defaultValue;
    private boolean persistDefault;
    private RequestOptionConstraint constraint;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isPersistDefault() {
        return persistDefault;
    }

    public void setPersistDefault(boolean persistDefault) {
        this.persistDefault = persistDefault;
    }

    public RequestOptionConstraint getConstraint() {
        return constraint;
    }

    public void setConstraint(RequestOptionConstraint constraint) {
        this.constraint = constraint;
    }

    public abstract boolean checkValue(Object value);

    /**
     * Returns false here; EnumerableRequestOption returns true once it holds a non-empty value
     * array.
     */
    public boolean isEnum() {
        return false;
    }
}
