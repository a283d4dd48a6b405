package dev.lang;

/**
 * Holds one value, e.g. a result handed out of a runnable.
 */
public class Holder {

    private Object value;

    public Holder(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
