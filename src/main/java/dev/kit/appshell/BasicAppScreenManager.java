/*
 * Manages the application screens hosted in an app frame. It tracks screens as they are added to
 * or removed from the frame's module container, keeps one screen active, and swaps the frame
 * content when that changes. attach registers the module listener that fills fAppScreens and the
 * selector action group, and detach removes it and clears fAppFrame. setActiveAppScreen performs
 * each switch: it asks both screens for consent, fires before and after events to registered
 * ScreenManagerListeners, and restores the previous active screen if a step throws. Subclasses
 * supply prepareScreen, onScreenAdded and onScreenRemoved.
 */
package dev.kit.appshell;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.StateAction;
import dev.kit.appshell.comp.SmartSplitPane;
import dev.lang.BitTools;
import dev.util.collections.ContainerListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;

public abstract class BasicAppScreenManager
    extends AbstractAppModule
    implements ScreenManager {

  /**
   * When owner is non-null, attach places this manager in the owner's main area. When it is null,
   * attach places it in the frame's content pane instead.
   */
  public BasicAppScreenManager(JComponent owner) {
    fOwner = owner;
  }

  public BasicAppScreenManager() {
    this(null);
  }

  public List getAppScreens() {
    return fAppScreens;
  }

  /**
   * The lookup searches all frame modules, not just screens, so the cast throws ClassCastException
   * if the id belongs to another kind of module.
   */
  public AppScreen findAppScreen(Object id) {
    return (AppScreen) fAppFrame.findModule(id);
  }

  /**
   * Indexes fAppScreens, which keeps screens in the order they were added. An index outside the
   * list throws IndexOutOfBoundsException.
   */
  public AppScreen getAppScreen(int index) {
    return (AppScreen) getAppScreens().get(index);
  }

  public AppScreen getActiveAppScreen() {
    return fActiveAppScreen;
  }

  /**
   * Selecting the screen that is already active does nothing. Otherwise the current screen must
   * allow deactivation and the target must allow activation, and either refusal leaves everything
   * unchanged with no event. appScreen must be non-null because canActivate is called on it.
   */
  public void setActiveAppScreen(AppScreen appScreen) {
    if (fActiveAppScreen == appScreen) {
      return;
    }
    boolean ok = true;

    if (fActiveAppScreen != null) {
      ok = fActiveAppScreen.canDeactivate();
    }

    if (ok) {
      ok = appScreen.canActivate();
    }

    if (ok) {
      // prev lets a failure anywhere below restore the active-screen field. Events already fired
      // and a deactivate already performed are not undone.
      AppScreen prev = fActiveAppScreen;

      try {
        if (fActiveAppScreen != null) {
          fireBeforeDeactivate(this, fActiveAppScreen);
          fActiveAppScreen.deactivate();
          fireAfterDeactivate(this, fActiveAppScreen);
        }
        fireBeforeActivate(this, appScreen);
        // prepareScreen runs before fActiveAppScreen is reassigned. Inside it, getActiveAppScreen
        // still returns the outgoing screen, which has already been deactivated.
        prepareScreen(appScreen);

        fActiveAppScreen = appScreen;
        fActiveAppScreen.activate();
        fireAfterActivate(this, fActiveAppScreen);
        // The frame content is replaced only after activate and the after-activate event have
        // completed without throwing.
        fAppFrame.setFrameContent(fActiveAppScreen.getFrameContent());
        fAppFrame.refresh();
      } catch (ScreenSwitchException _ex) {
        fActiveAppScreen = prev;
      } catch (Exception e) {
        fActiveAppScreen = prev;
        e.printStackTrace();
      }
    }

  }

  protected abstract void prepareScreen(AppScreen appScreen);

  protected abstract void onScreenAdded(AppScreen appScreen);

  protected abstract void onScreenRemoved(AppScreen appScreen);

  public String getTitle() {
    return strings[0];
  }

  /**
   * Screens appear here in the order they were added. When the active screen is removed,
   * elementRemoved activates the last entry.
   */
  protected List fAppScreens = new ArrayList();
  protected AppScreen fActiveAppScreen;

  @Override
  public void attach(AppFrame appFrame) {
    super.attach(appFrame);

    // This listener keeps fAppScreens, the selector actions and the component listeners in step
    // with the frame's module container.
    fAppFrame.getAppModules().addContainerListener(fAppModulesListener);

    if (fOwner != null) {
      fOwner.add(this, SmartSplitPane.MAIN_AREA);
      if ((AppFrame.flowMode == 0)) {
        return;
      }
    }

    fAppFrame.getContentPane().add(this, SmartSplitPane.MAIN_AREA);
  }

  @Override
  public void detach() {
    super.detach();
    if (fOwner != null) {
      fOwner.remove(this);
      if ((AppFrame.flowMode != 0)) {
        fAppFrame.getContentPane().remove(this);
      }
    } else {
      fAppFrame.getContentPane().remove(this);
    }
    fAppFrame.getAppModules().removeContainerListener(fAppModulesListener);
    // fAppFrame is cleared last because the removals above still use it. After detach,
    // setActiveAppScreen and findAppScreen need a new attach before they can run.
    fAppFrame = null;
  }

  /**
   * Holds one SelectScreenAction for each added screen whose flag bit 1 is set, and uses VK_S as
   * its mnemonic.
   */
  protected ActionGroup fScreenSelectorActionGroup = new ActionGroup(
      strings[1], KeyEvent.VK_S);

  public ActionGroup getScreenSelectorActionGroup() {
    return fScreenSelectorActionGroup;
  }

  /**
   * Toggle action bound to one screen. Turning it on makes that screen active, and it reports
   * itself selected while that screen is the active one.
   */
  class SelectScreenAction
      extends StateAction {
    public SelectScreenAction(AppScreen appScreen) {
      fAppScreen = appScreen;
      putValue(strings[0], Boolean.TRUE);
      putValue(strings[1], Boolean.TRUE);
    }

    public AppScreen getAppScreen() {
      return fAppScreen;
    }

    @Override
    public void updateState(Object context) {
      // The enabled state follows the screen's canActivate. Label and tooltip default to the
      // screen name, and the screen's descriptor overrides both when it is present.
      super.updateState(context);
      setEnabled(fAppScreen.canActivate());

      setLabel(fAppScreen.getName());
      setToolTip(strings[2]
          + fAppScreen.getName() + "");

      ScreenDescriptor sd = fAppScreen.getDescriptor();

      if (sd != null) {
        setToolTip(sd.getToolTip());
        setLabel(sd.getLabel());
      }

    }

    @Override
    public void onStateChanged(Object context, boolean newValue) {
      // Turning the toggle off does nothing, because a screen is left only by selecting a
      // different one.
      if (newValue) {
        setActiveAppScreen(fAppScreen);
      }
    }

    @Override
    public boolean isSelected(Object context) {
      return getActiveAppScreen() == fAppScreen;
    }

    protected AppScreen fAppScreen;
    static final long serialVersionUID = -5598034918982764060L;
    private static final String[] strings;

    static {
      // string table, each entry XOR-encoded with a five-value rolling key
      final String[] T = new String[3];
      char[] c = "[q.s-".toCharArray();
      for (int i = 0; i < c.length; i++)
        c[i] = (char) (c[i] ^ (i % 5 == 0 ? 41
                               : i % 5 == 1 ? 16
                               : i % 5 == 2 ? 74 : i % 5 == 3 ? 26 : 66));
      T[0] = new String(c).intern();

      c = "Zx%m\u0016Lh>".toCharArray();
      for (int i = 0; i < c.length; i++)
        c[i] = (char) (c[i] ^ (i % 5 == 0 ? 41
                               : i % 5 == 1 ? 16
                               : i % 5 == 2 ? 74 : i % 5 == 3 ? 26 : 66));
      T[1] = new String(c).intern();

      c = "zg#n!A0>ub".toCharArray();
      for (int i = 0; i < c.length; i++)
        c[i] = (char) (c[i] ^ (i % 5 == 0 ? 41
                               : i % 5 == 1 ? 16
                               : i % 5 == 2 ? 74 : i % 5 == 3 ? 26 : 66));
      T[2] = new String(c).intern();
      strings = T;
    }

  }

  /**
   * Added to each screen component. It sets fActiveAppScreen directly, with no consent checks and
   * no events. Hiding any screen clears the field, and showing one sets it from the component or
   * from the screen its provider returns.
   */
  protected ComponentListener fComponentListener = new ComponentAdapter() {

    @Override
    public void componentHidden(ComponentEvent e) {
      fActiveAppScreen = null;
    }

    @Override
    public void componentShown(ComponentEvent e) {
      if ( (e.getComponent() instanceof AppScreenProvider)) {
        fActiveAppScreen
            = ( (AppScreenProvider) e.getComponent())
            .getAppScreen();
        if ( (AppFrame.flowMode == 0)) {
          return;
        }
      }

      fActiveAppScreen = (AppScreen) e.getComponent();
    }
  };

  /**
   * Listens to the frame's module container and ignores any module that is not an AppScreen.
   */
  protected ContainerListener fAppModulesListener = new ContainerListener() {

    public void elementAdded(Object object, Object context) {
      if ( (object instanceof AppScreen)) {
        // Order of steps: record the screen, run the subclass hook, attach the visibility
        // listener, add the selector action if flagged, notify listeners, then lay out again.
        fAppScreens.add(object);
        Component comp = (Component) object;

        onScreenAdded( (AppScreen) object);

        comp.addComponentListener(fComponentListener);

        AppScreen appScreen = (AppScreen) object;

        // flag bit 1: list the screen in the selector action group
        if ( (BitTools.checkBit(appScreen.getFlags(), 1))) {
          fScreenSelectorActionGroup.add(
              new SelectScreenAction( (AppScreen) comp));
        }

        fireScreenAdded(BasicAppScreenManager.this, appScreen);

        revalidate();
        repaint();
      }
    }

    public void elementRemoved(Object object, Object context) {
      if ( (object instanceof AppScreen)) {
        // Removal reverses the add steps, and also picks a new active screen when the removed one
        // was active.
        fAppScreens.remove(object);
        Component comp = (Component) object;

        onScreenRemoved( (AppScreen) comp);

        comp.removeComponentListener(fComponentListener);

        // The field is cleared before the fallback so setActiveAppScreen does not ask the departed
        // screen for deactivation or fire events for it. Example: with screens A, B, C and active
        // C removed, the list becomes A, B and B is activated. With no screens left, the frame is
        // only refreshed.
        if (fActiveAppScreen == object) {
          fActiveAppScreen = null;
          if (!fAppScreens.isEmpty()) {
            setActiveAppScreen( (AppScreen) fAppScreens.get(
                                    fAppScreens.size() - 1));
            if (AppFrame.flowMode != 0) {
              fAppFrame.refresh();
            }
          }
          else {
            fAppFrame.refresh();
          }
        }
        fireScreenRemoved(BasicAppScreenManager.this, (AppScreen) object);
        validate();
        repaint();

        // Searches the selector group for the action bound to the removed screen and drops it from
        // the group.
        for (int i = 0; i < fScreenSelectorActionGroup.getActions().size(); i++) {
          Action a = (Action) fScreenSelectorActionGroup.getActions().get(i);
          if ( (a instanceof SelectScreenAction)) {
            SelectScreenAction ssa = (SelectScreenAction) a;
            if (ssa.getAppScreen() == object) {
              fScreenSelectorActionGroup.removeAction(ssa);
              if ( (AppFrame.flowMode == 0)) {
                return;
              }
            }
          }
          if (AppFrame.flowMode != 0) {
            break;
          }
        }
      }
    }

    // Batch notifications feed each element through the single-element handlers so the same
    // bookkeeping applies.
    public void elementsAdded(Collection collection, Object object) {
      for (Object O : collection) {
        elementAdded(O, object);
        if (AppFrame.flowMode != 0) {
          break;
        }
      }
    }

    public void elementsRemoved(Collection collection, Object object) {
      for (Object O : collection) {
        elementRemoved(O, object);
        if (AppFrame.flowMode != 0) {
          break;
        }
      }
    }
  };

  protected JComponent fOwner;
  static final Color highlightColor = new Color(103, 125, 217);
  /**
   * Copy-on-write list: addListener and removeListener install a modified clone under the lock.
   * The fire methods then walk a snapshot without locking, so a listener may add or remove
   * listeners during dispatch without disturbing the current pass.
   */
  private transient Vector listeners;

  /**
   * Removing a listener that is absent, or removing when none are registered, changes nothing.
   */
  public synchronized void removeListener(ScreenManagerListener appModuleManagerListener) {
    if ( (listeners != null && listeners.contains(appModuleManagerListener))) {
      Vector v = (Vector) listeners.clone();
      v.removeElement(appModuleManagerListener);
      listeners = v;
    }
  }

  /**
   * The vector is created with capacity 2 on first use, and a listener that is already present is
   * not added again.
   */
  public synchronized void addListener(ScreenManagerListener appModuleManagerListener) {
    Vector v = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
    if ( (!v.contains(appModuleManagerListener))) {
      v.addElement(appModuleManagerListener);
      listeners = v;
    }
  }

  /**
   * Each fire method reads the listener vector once. A null vector means no listener was ever
   * added, and then nothing is sent.
   */
  protected void fireScreenAdded(ScreenManager appModuleManager,
                                 AppScreen appScreen) {
    if ( (listeners != null)) {
      Vector v = listeners;
      int i = 0, cnt = v.size();

      for (; i < cnt; i++) {
        ( (ScreenManagerListener) v.elementAt(i)).screenAdded(appModuleManager,
            appScreen);
        if ( (AppFrame.flowMode != 0)) {
          break;
        }
      }
    }
  }

  protected void fireScreenRemoved(ScreenManager appModuleManager,
                                   AppScreen appScreen) {
    if ( (listeners != null)) {
      Vector v = listeners;
      int i = 0, cnt = v.size();

      for (; i < cnt; i++) {
        ( (ScreenManagerListener) v.elementAt(i)).screenRemoved(appModuleManager,
            appScreen);
        if ( (AppFrame.flowMode != 0)) {
          break;
        }
      }
    }
  }

  /**
   * Sent before prepareScreen and before the target's activate call, while the old screen is still
   * recorded as active.
   */
  protected void fireBeforeActivate(ScreenManager appModuleManager,
                                    AppScreen appScreen) {
    if ( (listeners != null)) {
      Vector v = listeners;
      int i = 0, cnt = v.size();

      for (; i < cnt; i++) {
        ( (ScreenManagerListener) v.elementAt(i)).screenActivating(appModuleManager,
            appScreen);
        if ( (AppFrame.flowMode != 0)) {
          break;
        }
      }
    }
  }

  protected void fireAfterActivate(ScreenManager appModuleManager,
                                   AppScreen appScreen) {
    if ( (listeners != null)) {
      Vector v = listeners;
      int i = 0, cnt = v.size();

      for (; i < cnt; i++) {
        ( (ScreenManagerListener) v.elementAt(i)).screenActivated(appModuleManager,
            appScreen);
        if ( (AppFrame.flowMode != 0)) {
          break;
        }
      }
    }
  }

  /**
   * Sent to the outgoing screen's listeners before its deactivate call. fireAfterDeactivate
   * follows only if deactivate returns normally.
   */
  protected void fireBeforeDeactivate(ScreenManager appModuleManager,
                                      AppScreen appScreen) {
    if ( (listeners != null)) {
      Vector v = listeners;
      int i = 0, cnt = v.size();

      for (; i < cnt; i++) {
        ( (ScreenManagerListener) v.elementAt(i)).screenDeactivating(appModuleManager,
            appScreen);
        if ( (AppFrame.flowMode != 0)) {
          break;
        }
      }
    }
  }

  protected void fireAfterDeactivate(ScreenManager appModuleManager,
                                     AppScreen appScreen) {
    if ( (listeners != null)) {
      Vector v = listeners;
      int i = 0, cnt = v.size();

      for (; i < cnt; i++) {
        ( (ScreenManagerListener) v.elementAt(i)).screenDeactivated(appModuleManager,
            appScreen);
        if ( (AppFrame.flowMode != 0)) {
          break;
        }
      }
    }
  }

  static final long serialVersionUID = -5612884666175008170L;
  private static final String[] strings;

  static {
    // string table, each entry XOR-encoded with a five-value rolling key
    final String[] T = new String[2];
    char[] c = "rb\u0011\u0012aOr".toCharArray();
    for (int i = 0; i < c.length; i++)
      c[i] = (char) (c[i] ^ (i % 5 == 0 ? 33
                             : i % 5 == 1 ? 1
                             : i % 5 == 2 ? 99 : i % 5 == 3 ? 119 : 4));
    T[0] = new String(c).intern();

    c = "rb\u0011\u0012aOr".toCharArray();
    for (int i = 0; i < c.length; i++)
      c[i] = (char) (c[i] ^ (i % 5 == 0 ? 33
                             : i % 5 == 1 ? 1
                             : i % 5 == 2 ? 99 : i % 5 == 3 ? 119 : 4));
    T[1] = new String(c).intern();
    strings = T;
  }

}
