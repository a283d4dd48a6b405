package dev.gui;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A one-shot timer that can be taken up again: each take-up restarts the delay, optionally with a parameter that
 * the listener reads with {@link #getParameter()}.
 */
public class DelayedInvoker extends Timer {

    protected Object parameter;

    public DelayedInvoker(int delay, ActionListener listener) {
        super(delay, listener);
        setRepeats(false);
    }

    public Object getParameter() {
        return parameter;
    }

    /** Restarts the delay. */
    public void takeUp() {
        restart();
    }

    /** Restarts with a new delay. */
    public void takeUp(int delay) {
        setInitialDelay(delay);
        setDelay(delay);
        restart();
    }

    /** Restarts with a new delay and the parameter for the listener. */
    public void takeUp(Object parameter, int delay) {
        this.parameter = parameter;
        takeUp(delay);
    }
}
