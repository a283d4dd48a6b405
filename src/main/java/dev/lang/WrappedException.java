package dev.lang;

/**
 * An unchecked exception that carries a checked one out of a method that
 * does not declare it.
 */
public class WrappedException extends RuntimeException {

    public WrappedException(Throwable wrapped) {
        super(wrapped);
    }

    public Throwable getWrappedException() {
        return getCause();
    }

    @Override
    public String getMessage() {
        Throwable wrapped = getCause();
        return wrapped == null ? super.getMessage() : wrapped.getMessage();
    }
}
