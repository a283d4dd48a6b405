package dev.gui;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * Like <b>JRadioButton</b> but supports resizing through a <b>FontAdjuster</b>.
 *
 * @see FontAdjuster
 */
public class ScalableRadioButton extends JRadioButton {
  /** Create a radio button using an icon rather than a text label */
  public ScalableRadioButton(Icon icon) {
    super(icon);
    } //ScalableRadioButton

  /** Create a radio button using an action rather than a text label */
  public ScalableRadioButton(Action action) {
    super(action);
    } //ScalableRadioButton

  public ScalableRadioButton(Icon icon, boolean checked) {
    super(icon, checked);
    } //ScalableRadioButton

  public ScalableRadioButton(String s) {
    super(s);
  } //ScalableRadioButton

  public ScalableRadioButton(String s, boolean checked) {
    super(s, checked);
  } //ScalableRadioButton

  public ScalableRadioButton(String s, Icon icon) {
    super(s, icon);
  } //ScalableRadioButton

  public ScalableRadioButton(String s, Icon icon, boolean checked) {
    super(s, icon, checked);
  } //ScalableRadioButton

  /** Create a radio button */
  public ScalableRadioButton() {
    super();
  } //ScalableRadioButton

  @Override
  public void updateUI() {
    boolean opaque = isOpaque();
    super.updateUI();
    setOpaque(opaque);
  } //updateUI

  protected FontAdjuster scaler=new FontAdjuster(this);
  /**
   * override the default method but defer to the <b>scaler</b> when one
   * is available by this point in construction.
   */
  @Override
  public void setFont(Font font) {
    super.setFont((scaler != null) ? scaler.deriveFont(font) : font);
    } //setFont

  /** Return the minimum scalability setting */
  public int getMinSize() {
    return scaler.getStyle();
  } //getMinSize

  /** Set the minimum scalability */
  public void setMinSize(int value) {
    scaler.setStyle(value);
  } //setMinSize

  /** Return the maximum scalability setting */
  public int getMaxSize() {
    return scaler.getSizeDelta();
  } //getMaxSize

  /** Set the maximum scalability */
  public void setMaxSize(int value) {
    scaler.setSizeDelta(value);
  } //setMaxSize

  public float getScale() {
    return scaler.getFontSize();
  } //getScale

  public void setScale(float value) {
    scaler.setFontSize(value);
  } //setScale
  } //ScalableRadioButton
