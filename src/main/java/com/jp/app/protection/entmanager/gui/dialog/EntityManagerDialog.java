package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.security.EntityPermission;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.OkCancelHelpDialog;
import dev.gui.CaptionViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.AppFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.security.PermissionCollection;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public class EntityManagerDialog extends OkCancelHelpDialog
{

  JPanel panel = new JPanel(new BorderLayout());
  JScrollPane scrollPane = new JScrollPane();
  JTable table = new JTable();

  protected TableColumnEx markColumn = new TableColumnEx(0);
  protected TableColumnEx nameColumn = new TableColumnEx(1);
  protected TableColumnEx descriptionColumn = new TableColumnEx(2);

  protected TableColumnEx[] columns = new TableColumnEx[]
  {
    markColumn, nameColumn, descriptionColumn,
  };

  protected BeanTableModel tableModel = new BeanTableModel(
      columns, beanClass == null
      ? (beanClass =
         loadClass(strings[9])) :
      beanClass, null, this);

  protected ToggleableService accessService;
  protected ProductService listService;
  protected PermissionCollection permissions;

  protected boolean modified = false;

  public EntityManagerDialog(Frame parent,
                             String title)
  {
    super(parent, title, true);
    try
    {
      buildLayout();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    configureColumns();

    initServices(parent);
  }

  private void buildLayout() throws Exception
  {
    getContentPane().add(panel, strings[7]);
    btnHelp.setVisible(false);
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    panel.setPreferredSize(new Dimension(500, 300));

    scrollPane.setViewport(new CaptionViewport());
    scrollPane.getViewport().add(table);

    table.getSelectionModel().setSelectionMode(ListSelectionModel.
                                               SINGLE_SELECTION);
    table.setAutoCreateColumnsFromModel(false);
    table.setModel(tableModel);

    panel.add(scrollPane, strings[7]);
  }

  protected void configureColumns()
  {
    markColumn.setPropertyName(strings[13]);
    markColumn.setName(strings[16]);
    markColumn.setColumnClass(
        rendererClass == null
        ? (rendererClass =
           loadClass(strings[10])) :
        rendererClass);
    markColumn.setMaxWidth(
        46);
    markColumn.setMinWidth(
        46);

    nameColumn.setPropertyName(
        strings[12]);
    nameColumn.setName(
        strings[15]);

    descriptionColumn.setPropertyName(
        strings[14]);
    descriptionColumn.setName(
        strings[11]);
    descriptionColumn.setPreferredWidth(
        300);

    TableColumnModel tcm = table.getColumnModel();
    for (int i = 0; i < columns.length; i++ )
    {
      tcm.addColumn(columns[i]);
    }
  }

  protected void refreshTable()
  {
    tableModel.setBeanList(listService.listProducts());

    markColumn.setColumnEditable(
        permissions.implies(new EntityPermission(4L)));

    if (tableModel.getRowCount() > 0)
    {
      table.setRowSelectionInterval(0, 0);
    }
  }

  protected void commitChanges()
  {
    if (modified)
    {
      try
      {
        AppFrame appFrame = AppFrame.findFrame(this);
        if (appFrame != null)
        {
          appFrame.setBusy(true);
        }

        try
        {
          this.accessService.enable();
        }
        finally
        {
          if (appFrame != null)
          {
            appFrame.setBusy(false);
          }
        }

        modified = false;
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        ComponentUtils.showError(strings[3], ex);
      }
    }
  }

  protected void rollbackChanges()
  {
    if (modified)
    {
      try
      {
        this.accessService.disable();
        modified = false;
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        ComponentUtils.showError(strings[0], ex);
      }
    }
  }

  protected void onCancel()
  {
    boolean exit = true;

    if (modified)
    {
      switch (JOptionPane.showConfirmDialog(this,
          strings[1],
          strings[2],
          JOptionPane.YES_NO_CANCEL_OPTION))
      {
        case JOptionPane.CLOSED_OPTION:
        case JOptionPane.CANCEL_OPTION:
          exit = false;
          break;

        case JOptionPane.YES_OPTION:
          commitChanges();
          break;

        case JOptionPane.NO_OPTION:
          rollbackChanges();
          modified = false;
      }
    }

    if (exit)
    {
      super.onCancel();
    }
  }

  public void initServices(Component parent)
  {
    super.initServices(parent);

    this.accessService = (ToggleableService) getService(
        accessServiceClass ==
        null ? (accessServiceClass = loadClass(
        strings[4])) :
        accessServiceClass);

    this.listService = (ProductService) getService(
        listServiceClass == null
        ? (listServiceClass = loadClass(
        strings[6])) :
        listServiceClass);

    this.permissions = (PermissionCollection) getService(
        permissionsClass == null
        ? (permissionsClass =
           loadClass(strings[5])) :
        permissionsClass);
  }

  public void setBeanContext(BeanContext container) throws PropertyVetoException
  {
    if (container == null)
    {
      releaseService(this.permissions);
      releaseService(this.listService);
      releaseService(this.accessService);
    }

    super.setBeanContext(container);
  }

  public static void showDialog(Frame parent)
  {
    EntityManagerDialog dialog = new EntityManagerDialog(parent, strings[8]);

    dialog.refreshTable();

    dialog.pack();
    dialog.positionDialog();
    dialog.setVisible(true);

    if (dialog.getResult() == 1)
    {
      dialog.commitChanges();
    }

    //detach from the bean context
    try
    {
      dialog.setBeanContext((BeanContext) null);
    }
    catch (Exception ex)
    {
    }

    dialog.dispose();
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

  static Class beanClass;
  static Class wrapperClass;
  static Class listServiceClass;
  static Class accessServiceClass;
  static Class rendererClass;
  static Class permissionsClass;

   private static final String[] strings= {
      decodeString(decodeChars(",_w^\u000f\u0010V|\u0019\u0009\u000b\u0017q\u0011\u0019\u0014S2\u0010\u0003\u000c\u0017p\u001bL\rYv\u0011\u0002\u001d\u0019"))
      , decodeString(decodeChars("+Vd\u001bL\u000c_w^\u000f\u0010V|\u0019\u0009\u000b\u0008"))
      , decodeString(decodeChars("(E}\u001a\u0019\u001bCa"))
      , decodeString(decodeChars(",_w^\u000f\u0010V|\u0019\u0009\u000b\u0017q\u0011\u0019\u0014S2\u0010\u0003\u000c\u0017p\u001bL\u000bVd\u001b\u0008V"))
      , decodeString(decodeChars("\u001bX\u007fP\u0006\u0008\u0019s\u000e\u001cVG`\u0011\u0018\u001dTf\u0017\u0003\u0016\u0019w\u0010\u0018\u0015V|\u001f\u000b\u001dE<\r\u0009\nA{\u001d\u0009Vc}\u0019\u000b\u0014Rs\u001c\u0000\u001ddw\u000c\u001a\u0011Tw"))
      , decodeString(decodeChars("\u0012Vd\u001fB\u000bRq\u000b\u001e\u0011CkP<\u001dE\u007f\u0017\u001f\u000b^}\u0010/\u0017[~\u001b\u000f\u000c^}\u0010"))
      , decodeString(decodeChars("\u001bX\u007fP\u0006\u0008\u0019s\u000e\u001cVG`\u0011\u0018\u001dTf\u0017\u0003\u0016\u0019w\u0010\u0018\u0015V|\u001f\u000b\u001dE<\r\u0009\nA{\u001d\u0009Vg`\u0011\u0008\rTf-\u0009\nA{\u001d\u0009"))
      , decodeString(decodeChars(";R|\n\u0009\n"))
      , decodeString(decodeChars("(E}\u001a\u0019\u001bCa"))
      , decodeString(decodeChars("\u001bX\u007fP\u0006\u0008\u0019s\u000e\u001cVG`\u0011\u0018\u001dTf\u0017\u0003\u0016\u0019w\u0010\u0018\u0015V|\u001f\u000b\u001dE<\u001b\u0002\u000c^f\u0007B(E}\u001a\u0019\u001bC"))
      , decodeString(decodeChars("\u0012Vd\u001fB\u0014V|\u0019B:X}\u0012\u0009\u0019Y"))
      , decodeString(decodeChars("<Ra\u001d\u001e\u0011Gf\u0017\u0003\u0016"))
      , decodeString(decodeChars("\u0011S"))
      , decodeString(decodeChars("\u0019Tf\u0017\u001a\u001d"))
      , decodeString(decodeChars("\u001cRa\u001d\u001e\u0011Gf\u0017\u0003\u0016"))
      , decodeString(decodeChars("(E}\u001a\u0019\u001bC"))
      , decodeString(decodeChars("9Tf\u0017\u001a\u001d"))
  };

  static
  {
    dev.beans.presentation.PresentationRegistry.getInstance().register(beanClass == null
            ? (beanClass =
               loadClass(strings[9])) :
            beanClass,
            strings[13],
            wrapperClass ==
            null ? (wrapperClass = loadClass(decodeString(
        decodeChars("\u001bX\u007fP\u0006\u0008\u0019s\u000e\u001cVG`\u0011\u0018\u001dTf\u0017\u0003\u0016\u0019w\u0010\u0018\u0015V|\u001f\u000b\u001dE<\u0019\u0019\u0011\u0019v\u0017\r\u0014XuP)\u0016C{\n\u00155V|\u001f\u000b\u001dEV\u0017\r\u0014XuZ(\u001d[w\n\u0009\u001cq~\u001f\u000b9Ss\u000e\u0018\u001dE"))))
            :
            wrapperClass);
  }

  // First step of reversing the constant string obfuscation
  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    }
    while (length == 0);
    chars[0] ^= 0x6c;
    return chars;
  }

  // Second step: XOR with a repeating five-value key
  private static String decodeString(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 120;
          break;
        case 1:
          key = 55;
          break;
        case 2:
          key = 18;
          break;
        case 3:
          key = 126;
          break;
        default:
          key = 108;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

  public static class DeletedFlagAdapter implements dev.beans.presentation.OwnerPropertyPresenter
  {
    protected EntityManagerDialog dialog;

    public Object getValue(Object bean)
    {
      return new Boolean(!((Product) bean).getDeleted());
    }

    public void setValue(Object bean,
                             Object newValue)
    {
      ( (Product) bean).setDeleted(!( (Boolean) newValue).booleanValue());

      dialog.modified = true;
    }

    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor)
    {
    }

    public void setBean(Object beanContext)
    {
      if (beanContext instanceof EntityManagerDialog)
      {
        this.dialog = (EntityManagerDialog) beanContext;
      }
    }
  }
}
