package dev.kit.appshell.comp;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dev.kit.appshell.AppFrame;

/**
 * The strip at the bottom of a frame: it shows the help of the action under the mouse,
 * and the frame's status bar otherwise. It stays usable while the frame is busy.
 */
public class ActionHelpDisplay extends JPanel {

    /**
     * A component the strip shows.
     */
    public interface View {
        public JComponent getComponent();
    }

    protected JLabel fHelpLabel = new JLabel(" ");
    protected View fHelpView = new View() {
        public JComponent getComponent() {
            return fHelpLabel;
        }
    };
    protected View fStatusView;
    protected View fActiveView;

    /**
     * @param statusBar shown while no help is; may be null
     */
    public ActionHelpDisplay(final JComponent statusBar) {
        super(new BorderLayout());
        if (statusBar != null)
            fStatusView = new View() {
                public JComponent getComponent() {
                    return statusBar;
                }
            };
        showView(fStatusView != null ? fStatusView : fHelpView);
    }

    /**
     * Shows the help of the action in the current frame; null shows the status bar again.
     */
    public static void showHelp(Action action) {
        showHelp(action, null);
    }

    /**
     * Shows the help of the action in the frame of the component.
     */
    public static void showHelp(Action action, Component invoker) {
        AppFrame frame = (invoker != null) ? AppFrame.findFrame(invoker) : AppFrame.getInstance();
        if (frame != null && frame.getActionHelpDisplay() != null)
            frame.getActionHelpDisplay().setHelp(action);
    }

    public void setHelp(Action action) {
        Object help = (action == null) ? null : action.getValue(Action.LONG_DESCRIPTION);
        if (help == null && action != null)
            help = action.getValue(Action.SHORT_DESCRIPTION);
        fHelpLabel.setText(help == null ? " " : help.toString());
        showView(help == null && fStatusView != null ? fStatusView : fHelpView);
    }

    protected void showView(View view) {
        if (fActiveView != view) {
            if (fActiveView != null)
                remove(fActiveView.getComponent());
            fActiveView = view;
            add(view.getComponent(), BorderLayout.CENTER);
            revalidate();
            repaint();
        }
    }

    public View getActiveView() {
        return fActiveView;
    }

    public boolean isDisplayed() {
        return isShowing();
    }
}
