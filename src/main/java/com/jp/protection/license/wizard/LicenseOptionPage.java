package com.jp.protection.license.wizard;

import dev.lang.BitTools;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;
import com.jp.protection.activation.dialogs.LicenseWizardFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LicenseOptionPage extends WizardPanel
  implements ActionListener
{
  private static final String[] strings;

  WizardPane header = new WizardPane();
  JRadioButton firstOption = new JRadioButton();
  JRadioButton secondOption = new JRadioButton();
  ButtonGroup optionGroup = new ButtonGroup();
  JPanel spacer = new JPanel();
  static ResourceBundle bundle;
  protected int flags = 3;

  public static final String pageName;

  protected int selectedOption = 1;

  public String getTitle2()
  {
    return this.header.getTitle();
  }

  public void setTitle(String title) {
    this.header.setTitle(title);
  }

  public String getDescription2() {
    return this.header.getSubtitle();
  }

  public void setDescription2(String desc) {
    this.header.setSubtitle(desc);
  }

  public LicenseOptionPage()
  {
    setName(pageName);
    try
    {
      buildUi();
      putClientProperty(strings[0], strings[1]);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void buildUi() throws Exception
  {
    setLayout(new GridBagLayout());
    this.header.setTitle(bundle.getString(strings[5]))
      ;
    this.header.setSubtitle(bundle
      .getString(strings[4]));
    this.firstOption.setSelected(true);
    this.firstOption.setText(bundle.getString(strings[6]));
    this.firstOption.addActionListener(this);
    this.secondOption.setText(bundle.getString(strings[7]));
    this.secondOption.addActionListener(this);

    add(this.header, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 
      10, 2, new Insets(0, 0, 0, 0), 0, 0));
    add(this.firstOption, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
      21, 0, new Insets(15, 5, 0, 0), 0, 0));
    add(this.secondOption, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 
      21, 0, new Insets(0, 5, 0, 0), 0, 0));
    this.optionGroup.add(this.firstOption);
    this.optionGroup.add(this.secondOption);

    add(this.spacer, new GridBagConstraints(0, 3, 1, 1, 0.0D, 1.0D, 
      10, 3, new Insets(0, 0, 0, 0), 0, 0));
  }

  @Override
  public void setWizard(WizardDialog w)
  {
    super.setWizard(w);

    updateOptions();
  }

  @Override
  public boolean isSkipAllowed()
  {
    return (this.firstOption.isVisible()) || (this.secondOption.isVisible());
  }

  protected boolean isRestricted()
  {
    return ((LicenseWizardFrame)this.wizard).isLicenseValid();
  }

  @Override
  public String getNextStep()
  {
    if (!isRestricted()) {
      if (BitTools.checkBit(this.flags, 4)) {
        return strings[2];
      }
    }

    return strings[3];
  }

  @Override
  public boolean canFinish()
  {
    return (isRestricted()) || (!BitTools.checkBit(this.flags, 4));
  }

  @Override
  public int getOutcome() {
    return 1;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (this.firstOption.isSelected()) {
      this.selectedOption = 1;
      if (!BuildFlags.controlFlag) {
        getDialog().updateButtons();
        return;
      }
    }
    if (this.secondOption.isSelected()) {
      this.selectedOption = 2;
    }
    getDialog().updateButtons();
  }

  public int getFlags()
  {
    return this.flags;
  }

  public void setFlags(int flags) {
    if (this.flags != flags) {
      this.flags = flags;
      updateOptions();
    }
  }

  protected void updateOptions() {
    this.firstOption.setVisible(BitTools.checkBit(this.flags, 1));
    this.secondOption.setVisible(BitTools.checkBit(this.flags, 2));

    if (this.firstOption.isVisible()) {
      this.firstOption.setSelected(true);
      if (!BuildFlags.controlFlag) {
        return;
      }
    }
    if (this.secondOption.isVisible())
      this.secondOption.setSelected(true);
  }

  public int getSelectedOption()
  {
    return this.selectedOption;
  }

  // Turns a stored constant into its character array; an empty input never returns
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      while (chars.length == 0) {
      }
      chars[0] ^= 0x5f;
    }
    return chars;
  }

  // Restores a stored constant; fails on an empty array
  private static String decode(char[] chars)
  {
    int i = 0;
    do {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 28;
        break;
      case 1:
        mask = 39;
        break;
      case 2:
        mask = 90;
        break;
      case 3:
        mask = 43;
        break;
      default:
        mask = 95;
      }
      chars[i] = (char)(chars[i] ^ mask);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  static
  {
    String[] values = new String[8];
    pageName = decode(toChars("sW.B0rT"));
    values[0] = decode(toChars("tB6[\u000bsW3H"));
    values[1] = decode(toChars("pN9N1oB\u0015[+uH4X"));
    values[2] = decode(toChars("oB(]:n"));
    values[3] = decode(toChars("lU5S&"));
    values[4] = decode(toChars("sW.B0rTtX*~S3_3y"));
    values[5] = decode(toChars("sW.B0rTt_6hK?"));
    values[6] = decode(toChars("sW.B0rTtD1\u007fB"));
    values[7] = decode(toChars("sW.B0rTtY:hU#"));

    strings = values;

    bundle = ResourceBundle.getBundle(decode(toChars("\u007fH7\u00055l\u0009*Y0hB9_6sItG6\u007fB4X:2P3Q>nCtg6\u007fB4X:SW.B0rw;L:")));
  }
}
