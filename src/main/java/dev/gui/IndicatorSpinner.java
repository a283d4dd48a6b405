package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * An extension of JSpinner that selects its text on focus and can force its preferred and minimum sizes.
 * Uses IndicatorBorder for a labelled border.
 */
public class IndicatorSpinner extends JSpinner implements PropertyChangeListener, TextHolder {
  /**
   * Value constructor.
   */
  public IndicatorSpinner ( SpinnerModel value ) {
    super( value );

    // catch focus changes to select text
    attachFocusListener();
  }

  /**
   * Default constructor.
   */
  public IndicatorSpinner() {
    super();

    // catch focus changes to select text
    attachFocusListener();
  }

  /**
   * Listen for focus to select text.
   */
  protected FocusListener selectOnFocus = new FocusAdapter() {
    public void focusGained ( FocusEvent event ) {
      SwingUtilities.invokeLater(
        new Runnable() { public void run() {
          if (getEditor() instanceof JSpinner.DefaultEditor) ((JSpinner.DefaultEditor)getEditor()).getTextField().selectAll();
        } }
      );
    }
  };

  /**
   * Hook up selectOnFocus listeners.
   */
  protected void attachFocusListener() {
    // follow editor changes
    addPropertyChangeListener( this );

    // catch focus changes to select text
    if (getEditor() instanceof JSpinner.DefaultEditor) ((JSpinner.DefaultEditor)getEditor()).getTextField().addFocusListener( selectOnFocus );
  }

  /**
   * Answer the value, optionally committing the edit first.
   */
  public Object commitAndGetValue ( boolean commit ) {
    // commit changes if requested
    if (commit) commitOrRevert();

    // return value
    return getValue();
  }

  /**
   * Commit changes and revert (display) if value is invalid.
   */
  protected void commitOrRevert() {
    try {
      commitEdit();
    }
    catch (Exception ex) {
      // on an invalid edit show the current value again
      if (getEditor() instanceof JSpinner.DefaultEditor)  ((JSpinner.DefaultEditor)getEditor()).getTextField().setText( String.valueOf( getValue() ) );
    }
  }

  /**
   * Move the focus listener to the new editor.
   */
  public void propertyChange ( PropertyChangeEvent event ) {
    // focus-select text editor
    if (event.getPropertyName().equals( editorPropertyName )) {
      // clear listener from the old editor
      if (event.getOldValue() instanceof JSpinner.DefaultEditor) ((JSpinner.DefaultEditor)event.getOldValue()).getTextField().removeFocusListener( selectOnFocus );

      // link the new editor
      if (event.getNewValue() instanceof JSpinner.DefaultEditor) ((JSpinner.DefaultEditor)event.getNewValue()).getTextField().addFocusListener( selectOnFocus );
    }
  }

  /**
   * Override getPreferredSize() to implement a default preferredHeight.
   */
  public Dimension getPreferredSize() {
    // start with the calculated default preferred size
    Dimension result = super.getPreferredSize();

    // force width
    if (preferredWidth != -1) result.width = preferredWidth;

    // force height
    if (preferredHeight != -1) result.height = preferredHeight;

    // done
    return result;
  }
  protected int preferredHeight = -1;
  public int getPreferredHeight() { return preferredHeight; }
  public void setPreferredHeight( int value ) { preferredHeight = value; }

  protected int preferredWidth = -1;
  public int getPreferredWidth() { return preferredWidth; }
  public void setPreferredWidth( int value ) { preferredWidth = value; }

  /**
   * To add labels to the border.
   */
  protected IndicatorBorder indicatorBorder;

  /**
   * Delegates to the indicatorBorder.
   */
  public String getIndicatorText() { return getIndicatorBorder().getText(); }
  public void setIndicatorText( String value ) {
    if (value != getIndicatorText()) {
      getIndicatorBorder().setText( value );
      applyBorder();
    }
  }

  /**
   * The border that gets wrapped by the indicator border.
   */
  protected Border originalBorder;

  /**
   * Remember the UI's border unless it is already wrapped.
   */
  public void updateUI() {
    super.updateUI();

    // if someone has set a border, remember it
    if (!(getBorder() instanceof IndicatorBorder.IndicatorBorderWrapper)) originalBorder = getBorder();

    // re-apply it
    applyBorder();
  }

  /**
   * Add a decorative border and label to the component.
   */
  private void applyBorder() {
    if (!StringUtil.isBlank( getIndicatorText() )) setBorder( new IndicatorBorder.IndicatorBorderWrapper( indicatorBorder, originalBorder ) );
    else setBorder( originalBorder );
  }
  protected IndicatorBorder getIndicatorBorder() {
    if (indicatorBorder == null) indicatorBorder = new IndicatorBorder( null );
    return indicatorBorder;
  }

  /**
   * Override getMinimumSize() to implement a default minimumHeight.
   */
  public Dimension getMinimumSize() {
    // start with the calculated default minimum size
    Dimension result = super.getMinimumSize();

    // force width
    if (minimumWidth != -1) result.width = minimumWidth;

    // force height
    if (minimumHeight != -1) result.height = minimumHeight;

    // done
    return result;
  }
  protected int minimumHeight = -1;
  public int getMinimumHeight() { return minimumHeight; }
  public void setMinimumHeight( int value ) { minimumHeight = value; }

  protected int minimumWidth = -1;
  public int getMinimumWidth() { return minimumWidth; }
  public void setMinimumWidth( int value ) { minimumWidth = value; }

  /**
   * Name of the property that carries the editor.
   */
  private static final String editorPropertyName = decode( "^V2q\u000fI" );

  /**
   * Unmask a stored string; each char is XORed with a five-value key.
   */
  private static String decode( String value ) {
    char[] chars = value.toCharArray();
    for (int inx = 0; inx < chars.length; inx++) {
      int key;
      switch (inx % 5) {
        case 0: key = 59; break;
        case 1: key = 50; break;
        case 2: key = 91; break;
        case 3: key = 5; break;
        default: key = 96; break;
      }
      chars[ inx ] = (char)(chars[ inx ] ^ key);
    }
    return new String( chars ).intern();
  }

  /**
   * Delegates to the basic control.
   */
  public void requestFocus() {
    if (getEditor() instanceof JSpinner.DefaultEditor) ((JSpinner.DefaultEditor)getEditor()).getTextField().requestFocus();
    else getEditor().requestFocus();
  }
}
