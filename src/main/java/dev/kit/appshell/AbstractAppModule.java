package dev.kit.appshell;

import java.awt.BorderLayout;
import java.util.prefs.Preferences;

import javax.swing.JPanel;

/**
 * Base of the visual modules of an AppFrame.
 */
public abstract class AbstractAppModule extends JPanel implements AppModule {

    protected AppFrame fAppFrame;

    public AbstractAppModule() {
        super(new BorderLayout());
    }

    public void attach(AppFrame appFrame) {
        fAppFrame = appFrame;
    }

    public void detach() {
    }

    public void propagateFrame() {
    }

    public String getPrefsNodeName() {
        return getClass().getName();
    }

    /**
     * The module's node of the frame's user preferences.
     */
    public Preferences getPreferences() {
        return fAppFrame.getUserPreferences().node(getPrefsNodeName());
    }
}
