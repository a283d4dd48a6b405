package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.gui.panel.importwizard.FileSelectPanel;
import com.jp.app.protection.entmanager.gui.panel.importwizard.ImportOptionsPanel;
import com.jp.app.protection.entmanager.gui.panel.importwizard.ImportPanel;
import com.jp.app.protection.entmanager.gui.dialog.SummaryPanel;
import com.jp.app.protection.entmanager.service.ProductImportService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.io.File;

public class ProductImportWizard extends dev.gui.wizard.WizardDialog
{

  public static final String helpTopic = decodeString("&5r\u0015w;\u0008p\u0015a:;v\u0009");

  protected FileSelectPanel fileSelectPanel = new FileSelectPanel();
  protected ImportOptionsPanel optionsPanel = new ImportOptionsPanel();
  protected ImportPanel importPanel = new ImportPanel();
  protected SummaryPanel summaryPanel = new SummaryPanel();

  protected ProductImportService importService;

  public ProductImportWizard(Frame parent, String title)
  {
    super(parent, title);
    btnHelp.setVisible(false);

    fileSelectPanel.setPreferredSize(new Dimension(400, 300));
    optionsPanel.setPreferredSize(fileSelectPanel.getPreferredSize());
    importPanel.setPreferredSize(fileSelectPanel.getPreferredSize());
    summaryPanel.setPreferredSize(fileSelectPanel.getPreferredSize());

    addStep(fileSelectPanel);
    addStep(optionsPanel);
    addStep(importPanel);
    addStep(summaryPanel);

    initServices(parent);
  }

  protected void loadFile(File file)
  {
    importPanel.setImportService(this.importService);
    fileSelectPanel.setFile(file);
  }

  protected int getCloseResult()
  {
    int rc = super.getCloseResult();
    if (rc == 1)
    {
      showStep(importPanel);

      rc = 0;
    }
    return rc;
  }

  public void showSummary()
  {
    showStep(summaryPanel);
  }

  public void initServices(Component parent)
  {
    super.initServices(parent);

    this.importService = (ProductImportService) getService(
        importServiceClass == null
        ? (importServiceClass = loadClass(
        strings[0])) :
        importServiceClass);
  }

  public void setBeanContext(BeanContext container) throws PropertyVetoException
  {
    if (container == null)
    {
      releaseService(this.importService);
    }

    super.setBeanContext(container);
  }

  public static void showWizard(Frame parent, File file)
  {
    ProductImportWizard wizard = new ProductImportWizard(parent,
        strings[1]);
    wizard.loadFile(file);

    wizard.pack();
    wizard.positionDialog();
    wizard.setVisible(true);

    //detach from the bean context
    try
    {
      wizard.setBeanContext((BeanContext) null);
    }
    catch (Exception ex)
    {
    }

    wizard.dispose();
  }

  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // Reverses the constant string obfuscation (XOR with a repeating five-value key)
  private static String decodeString(String s)
  {
    char[] chars = s.toCharArray();
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 79;
          break;
        case 1:
          key = 88;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 122;
          break;
        default:
          key = 5;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

  static Class importServiceClass;

   private static final String[] strings= {
      decodeString(",7oTo?vc\nua(p\u0015q*;v\u0013j!vg\u0014q\"9l\u001bb**,\u0009`=.k\u0019`a\u0008p\u0015a:;v3h?7p\u000eV**t\u0013f*")
      , decodeString("\u00065r\u0015w;xR\u0008j+-a\u000ev")
  };
}
