/*
 * Panel that acts as a proxy for a bean context child: getBeanContextProxy hands out a
 * ResourceBeanContextChild whose initialize and release hooks call initializeResources and
 * releaseResources, which subclasses override. The getService and releaseService overloads fill in
 * this panel as requestor and null as parameters, then delegate to that child. They pass the panel
 * as the revocation listener, so revoked services are reported through serviceRevoked.
 */
package dev.gui;

import dev.beans.context.ResourceBeanContextChild;

import java.awt.LayoutManager;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.util.TooManyListenersException;

import javax.swing.JPanel;

public class JCPanel extends JPanel
  implements BeanContextProxy, BeanContextServiceRevokedListener
  { 
  public JCPanel (LayoutManager layout, boolean isDoubleBuffered)
    {
    super (layout, isDoubleBuffered);
    }

  public JCPanel (LayoutManager layout)
    {
    super (layout);
    }

  public JCPanel (boolean isDoubleBuffered)
    {
    super (isDoubleBuffered);
    }

  public JCPanel ()
    {
    super ();
    }
   
  /**
   * Empty hook called from the child's initializeBeanContextResources; releaseResources is its
   * counterpart, called from releaseBeanContextResources.
   */
  protected void initializeResources ()
    {
    }

  protected void releaseResources ()
    {
    }

  protected BeanContextServices
    fBeanContextChild = new ResourceBeanContextChild ()
    {
    protected void initializeBeanContextResources ()
      {
      initializeResources ();
      }

    protected void releaseBeanContextResources ()
      {
      releaseResources ();
      }
    };

  public BeanContextChild getBeanContextProxy ()
    {
    return (fBeanContextChild);
    }

  public Object getService (Class serviceClass)
    {
    return (getService (serviceClass, this));
    }
  
  public Object getService (Class serviceClass, Object requestor)
    {
    return (getService (serviceClass, requestor, null));
    }
  
  /**
   * The context child itself is passed as the BeanContextChild argument. A
   * TooManyListenersException is printed and turned into a null result, so callers must handle
   * null.
   */
  public Object getService (Class serviceClass, Object requestor, Object parms)
    {    
    try
      {
      return (fBeanContextChild.getService (fBeanContextChild, requestor, serviceClass, parms, this));
      }
    catch (TooManyListenersException e)
      {
      e.printStackTrace ();
      return (null);
      }
    }

  public void releaseService (Object service)
    {
    releaseService (service, this);
    }
  
  public void releaseService (Object service, Object requestor)
    {
    fBeanContextChild.releaseService (fBeanContextChild, requestor, service);
    }
 
  /**
   * Only writes the revoked service class to standard error after a fixed prefix; the panel keeps
   * no state to clear.
   */
  public void serviceRevoked (BeanContextServiceRevokedEvent event)
    {
    System.err.println (LOG_PREFIX + event.getServiceClass ());
    }

  // Reverses the XOR scrambling of a string literal with a repeating five-value key
  private static String decode (String s)
    {
    char[] chars = s.toCharArray ();
    for (int i = 0; i < chars.length; i++)
      {
      int key;
      switch (i % 5)
        {
        case 0:
          key = 10;
          break;
        case 1:
          key = 71;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 21;
          break;
        }
      chars [i] = (char)(chars [i] ^ key);
      }
    return (new String (chars).intern ());
    }

  static final long serialVersionUID = -2126536459534546561L;
  private static final String
    LOG_PREFIX = decode ("Y\"C\"|i\"\u0011&p|(Z1q0g");
  }
