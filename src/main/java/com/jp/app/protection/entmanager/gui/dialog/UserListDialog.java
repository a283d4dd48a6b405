package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.LicenseInformation;
import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.service.LicenseInformationService;
import com.jp.app.protection.entmanager.service.UserService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.beans.presentation.PresentationRegistry;
import dev.beans.presentation.PropertyPresenter;
import dev.gui.CaptionViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.collections.BoundList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class UserListDialog extends BaseDialog {
   protected static final TableColumnEx nameColumn;
   protected static final TableColumnEx loginColumn;
   protected static final TableColumnEx roleColumn;
   protected static final TableColumnEx statusColumn;
   protected static final TableColumnEx expiryColumn;
   protected final TableColumnEx[] columns;
   protected final BeanTableModel tableModel;
   JScrollPane scrollPane;
   JTable table;
   protected User currentUser;
   protected UserService userService;
   protected LicenseInformationService licenseService;
   protected LicenseInformation licenseInformation;
   static Class userClass;
   static Class presenterClass;
   static Class licenseServiceClass;
   static Class userServiceClass;
   static Class roleColumnClass;
   private static final String[] encodedStrings = {fromScrambledChars(toScrambledChars("*\u007f-N^\u0017t-\u0000Q\u001b7)\u0002^\u0011`;N\\\u00117%\u0001@\u001b7=\u001dW\u000cdf")),
           fromScrambledChars(toScrambledChars("2x/\u0007\\")), fromScrambledChars(toScrambledChars("?t<\u0007D\u001b")), fromScrambledChars(toScrambledChars(";o8\u0007@\u001bd")),
           fromScrambledChars(toScrambledChars("\u0014v>\u000f\u001c\u0012v&\u0009\u001c-c:\u0007\\\u0019")), fromScrambledChars(toScrambledChars("\u001ft<\u0007D\u001b")),
           fromScrambledChars(toScrambledChars("\u000cx$\u000b")), fromScrambledChars(toScrambledChars(",x$\u000b")), fromScrambledChars(toScrambledChars("\u001bo8\u0007@\u001bS)\u001aW")),
           fromScrambledChars(toScrambledChars("\u0010v%\u000b")), fromScrambledChars(toScrambledChars("0v%\u000b")), fromScrambledChars(toScrambledChars("\u0012x/\u0007\\")),
           fromScrambledChars(toScrambledChars("\u001dx%@X\u000e9)\u001eBPg:\u0001F\u001bt<\u0007]\u00109-\u0000F\u0013v&\u000fU\u001bef\u001dW\u000ca!\rWPB;\u000b@-r:\u0018[\u001dr")),
           fromScrambledChars(toScrambledChars("\u001dx%@X\u000e9)\u001eBPg:\u0001F\u001bt<\u0007]\u00109-\u0000F\u0013v&\u000fU\u001bef\u000b\\\n~<\u0017\u001c+d-\u001c")),
           fromScrambledChars(toScrambledChars("\u001dx%@X\u000e9)\u001eBPg:\u0001F\u001bt<\u0007]\u00109-\u0000F\u0013v&\u000fU\u001bef\u001dW\u000ca!\rWP[!\rW\u0010d-'\\\u0018x:\u0003S\n~'\u0000a\u001be>\u0007Q\u001b")),
           fromScrambledChars(toScrambledChars(";s!\u001a\u0012+d-\u001c")), fromScrambledChars(toScrambledChars(";s!\u001a\u0012+d-\u001c")), fromScrambledChars(toScrambledChars("\u001bs!\u001a")),
           fromScrambledChars(toScrambledChars("\u001ar$\u000bF\u001b")), fromScrambledChars(toScrambledChars("\u001fs,")), fromScrambledChars(toScrambledChars("+d-\u001cA")),
           fromScrambledChars(toScrambledChars(":r$\u000bF\u001b7\u001d\u001dW\u000c")),
           fromScrambledChars(toScrambledChars(":r$\u000bF\u001b7\u001d\u001dW\u000c")),
           fromScrambledChars(toScrambledChars(":r$\u000bF\u001b7<\u0006W^d-\u0002W\u001dc-\n\u0012\u000bd-\u001c\r")),
           fromScrambledChars(toScrambledChars("0r?Ng\rr:")), fromScrambledChars(toScrambledChars("0r?Ng\rr:"))};

   public UserListDialog(final Frame frame, final String title)  {
      super(frame, title);
      this.columns = new TableColumnEx[] {nameColumn, loginColumn, roleColumn, statusColumn, expiryColumn};
      Class beanClass;

      if (userClass == null) {
          beanClass = userClass = loadClass(encodedStrings[13]);
      } else {
          beanClass = userClass;
      }

      this.tableModel = new BeanTableModel(this.columns, beanClass);
      this.scrollPane = new JScrollPane();
      this.table = new JTable();

      try {
         this.buildLayout();
         this.initServices(frame);
         this.configureColumns();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void buildLayout() throws Exception {
      this.scrollPane.setPreferredSize(new Dimension(450, 200));
      this.scrollPane.setViewport(new CaptionViewport());
      this.scrollPane.getViewport().add(this.table, (Object)null);
      this.scrollPane.getViewport().addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent event) {
            if(event.getClickCount() == 2) {
               UserListDialog.this.addEntry();
               if(controlFlag == 0) {
                  return;
               }
            }

            if(event.getClickCount() == 1) {
               UserListDialog.this.table.requestFocus();
            }

         }
      });
      this.table.getSelectionModel().setSelectionMode(0);
      this.table.setAutoCreateColumnsFromModel(false);
      this.table.setModel(this.tableModel);
      this.table.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent event) {
            if(event.getClickCount() == 2) {
               UserListDialog.this.editEntry();
            }

         }
      });
      this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent event) {
            if(!event.getValueIsAdjusting()) {
               UserListDialog.this.updateButtonStates();
            }

         }
      });
      this.table.getInputMap(1).put(KeyStroke.getKeyStroke(10, 0), encodedStrings[17]);
      this.table.getActionMap().put(encodedStrings[17], new AbstractAction() {
         public void actionPerformed(ActionEvent event) {
            UserListDialog.this.editEntry();
         }
      });
      this.table.getInputMap(1).put(KeyStroke.getKeyStroke(155, 0), encodedStrings[19]);
      this.table.getActionMap().put(encodedStrings[19], new AbstractAction() {
         public void actionPerformed(ActionEvent event) {
            UserListDialog.this.addEntry();
         }
      });
      this.table.getInputMap(1).put(KeyStroke.getKeyStroke(127, 0), encodedStrings[18]);
      this.table.getActionMap().put(encodedStrings[18], new AbstractAction() {
         public void actionPerformed(ActionEvent event) {
            UserListDialog.this.deleteEntry();
         }
      });
      this.mainPanel.add(this.scrollPane, new GridBagConstraints(0, 0, 1, 10, 1.0D, 1.0D, 10, 1, new Insets(0, 0, 0, 5), 0, 0));
   }

   protected void configureColumns() {
      int flag = BaseDialog.controlFlag;
      nameColumn.setPropertyName(encodedStrings[9]);
      nameColumn.setName(encodedStrings[10]);
      nameColumn.setPreferredWidth(100);
      loginColumn.setPropertyName(encodedStrings[11]);
      loginColumn.setName(encodedStrings[1]);
      roleColumn.setPropertyName(encodedStrings[6]);
      roleColumn.setName(encodedStrings[7]);

      if (roleColumnClass == null) {
          roleColumnClass = loadClass(encodedStrings[4]);
      }

      roleColumn.setColumnClass(roleColumnClass);
      roleColumn.setPreferredWidth(45);
      roleColumn.setMinWidth(45);
      statusColumn.setPropertyName(encodedStrings[5]);
      statusColumn.setName(encodedStrings[2]);
      statusColumn.setPreferredWidth(100);
      expiryColumn.setPropertyName(encodedStrings[8]);
      expiryColumn.setName(encodedStrings[3]);
      expiryColumn.setPreferredWidth(100);
      TableColumnModel columnModel = this.table.getColumnModel();

      for(int i = 0; i < this.columns.length; ++i) {
         columnModel.addColumn(this.columns[i]);
         if(flag != 0) {
            break;
         }
      }

      this.tableModel.fireTableStructureChanged();
   }

   protected void reloadUsers() {
      this.tableModel.setBeanList(this.userService.listUsers());
      if(this.tableModel.getBeanList().size() > 0) {
         this.table.setRowSelectionInterval(0, 0);
      }

      this.updateButtonStates();
   }

   protected void deleteEntry() {
      if(this.deleteButton.isEnabled() && JOptionPane.showConfirmDialog(this, encodedStrings[23], encodedStrings[21], 0) == 0) {
         try {
            int selectedRow = this.table.getSelectedRow();
            this.userService.remove(this.tableModel.getBeanList().get(selectedRow));
            this.tableModel.getBeanList().remove(selectedRow);
            this.tableModel.fireTableRowsDeleted(selectedRow, selectedRow);
            if(selectedRow >= this.tableModel.getBeanList().size()) {
               --selectedRow;
            }

            if(selectedRow >= 0) {
               this.table.setRowSelectionInterval(selectedRow, selectedRow);
               this.table.scrollRectToVisible(this.table.getCellRect(selectedRow, 0, true));
            }

            this.updateButtonStates();
            this.modified = true;
         } catch (Exception e) {
            e.printStackTrace();
            this.showError(encodedStrings[22], e.getMessage());
         }
      }

   }

   protected void editEntry() {
      if(this.editButton.isEnabled()) {
         User user = UserEditDialog.showDialog(this, encodedStrings[16], (User)this.tableModel.getBeanList().get(this.table.getSelectedRow()), this.currentUser, this.tableModel.getBeanList());
         if(user != null) {
            try {
               this.userService.importUsers(((BoundList) this.tableModel.getBeanList()).getContainedList());
               this.tableModel.fireTableRowsUpdated(0, this.tableModel.getBeanList().size() - 1);
               int index = this.tableModel.getBeanList().indexOf(user);
               this.table.setRowSelectionInterval(index, index);
               this.table.scrollRectToVisible(this.table.getCellRect(index, 0, true));
               this.updateButtonStates();
               this.modified = true;
            } catch (Exception e) {
               e.printStackTrace();
               this.showError(encodedStrings[15], e.getMessage());
            }
         }
      }

   }

   protected void addEntry() {
      if(this.addButton.isEnabled()) {
         User user = this.userService.getCurrentUser();
         user.setRole(2);
         user = UserEditDialog.showDialog(this, encodedStrings[24], user, this.currentUser, this.tableModel.getBeanList());
         if(user != null) {
            try {
               user = (User)this.userService.load(user);
               this.tableModel.getBeanList().add(user);
               this.userService.importUsers(((BoundList) this.tableModel.getBeanList()).getContainedList());
               int index = this.tableModel.getBeanList().indexOf(user);
               this.tableModel.fireTableRowsInserted(index, index);
               this.table.setRowSelectionInterval(index, index);
               this.table.scrollRectToVisible(this.table.getCellRect(index, 0, true));
               this.updateButtonStates();
               this.modified = true;
            } catch (Exception e) {
               e.printStackTrace();
               this.showError(encodedStrings[25], e.getMessage());
            }
         }
      }

   }

   protected void updateButtonStates() {
      this.addButton.setEnabled(this.licenseInformation.getUserCount() > this.tableModel.getBeanList().size());
      if(this.addButton.isEnabled()) {
         this.addButton.setToolTipText((String)null);
         if(controlFlag != 0) {
            this.addButton.setToolTipText(encodedStrings[0]);
         }
      } else {
         this.addButton.setToolTipText(encodedStrings[0]);
      }

      this.editButton.setEnabled(this.tableModel.getBeanList().size() > 0 && this.table.getSelectedRow() != -1);
      this.deleteButton.setEnabled(this.editButton.isEnabled() && !this.currentUser.getId().equals(((User)this.tableModel.getBeanList().get(this.table.getSelectedRow())).getId()));
   }

   public void initServices(Component component) {
      super.initServices(component);
      Class beanClass;

      if (userClass == null) {
          beanClass = userClass = loadClass(encodedStrings[13]);
      } else {
          beanClass = userClass;
      }

      this.currentUser = (User)this.getService(beanClass);
      if (userServiceClass == null) {
          beanClass = userServiceClass = loadClass(encodedStrings[12]);
      } else {
          beanClass = userServiceClass;
      }

      this.userService = (UserService)this.getService(beanClass);
      if (licenseServiceClass == null) {
          beanClass = licenseServiceClass = loadClass(encodedStrings[14]);
      } else {
          beanClass = licenseServiceClass;
      }

      this.licenseService = (LicenseInformationService)this.getService(beanClass);
      this.licenseInformation = this.licenseService.getLicenseInformation();
   }

   public void setBeanContext(BeanContext context) throws PropertyVetoException {
      if(context == null) {
         this.releaseService((Object)this.currentUser);
         this.releaseService((Object)this.userService);
         this.releaseService((Object)this.licenseService);
      }

      super.setBeanContext(context);
   }

   public static void showDialog(Frame frame) {
      UserListDialog dialog = null;

      try {
         dialog = new UserListDialog(frame, encodedStrings[20]);
         dialog.reloadUsers();
         dialog.pack();
         dialog.positionDialog();
         dialog.setVisible(true);
         if(dialog.getResult() == 1) {
            dialog.commitChanges();
            if(controlFlag != 0) {
               dialog.rollbackChanges();
            }
         } else {
            dialog.rollbackChanges();
         }

         dialog.setBeanContext((BeanContext)null);
      } catch (PropertyVetoException e) {
         e.printStackTrace();
      } finally {
         if(dialog != null) {
            dialog.dispose();
         }

      }

   }

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }


    static {
        PresentationRegistry.getInstance().register(userClass == null ? (userClass = loadClass(encodedStrings[13])) : userClass, encodedStrings[6],
                presenterClass == null
                ? (presenterClass = loadClass(fromScrambledChars(toScrambledChars("\u001dx%@X\u000e9)\u001eBPg:\u0001F\u001bt<\u0007]\u00109-\u0000F\u0013v&\u000fU\u001bef\u0009G\u00179,\u0007S\u0012x/@g\rr:\"[\rc\u000c\u0007S\u0012x/J`\u0011{-(]\u000cz)\u001aF\u001be"))))
                : presenterClass);
        nameColumn = new TableColumnEx(0);
        loginColumn = new TableColumnEx(1);
        roleColumn = new TableColumnEx(2);
        statusColumn = new TableColumnEx(3);
        expiryColumn = new TableColumnEx(4);
    }

    // First stage of restoring a string-table entry: flips the lone character of one-character entries.
    private static char[] toScrambledChars(String text) {
        char[] chars = text.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        do {
            length = current.length;
            result = chars;
            if (length >= 2) {
                return result;
            }
            chars = result;
            current = result;
        } while (length == 0);
        result = chars;
        current[0] ^= 0x32;
        return result;
    }

    // Second stage: XORs every character with a repeating five-value key and interns the result.
    private static String fromScrambledChars(char[] chars) {
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int decoded;
        if (length <= 1) {
            decoded = 0;
        } else {
            decoded = 1;
        }
        while (true) {
            if (decoded != 0) {
                if (limit <= index) {
                    return new String(buffer).intern();
                }
                decoded = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while (true) {
                char ch = target[position];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 126;
                        break;
                    case 1:
                        key = 23;
                        break;
                    case 2:
                        key = 72;
                        break;
                    case 3:
                        key = 110;
                        break;
                    default:
                        key = 50;
                        break;
                }
                target[position] = (char) (ch ^ key);
                index++;
                if (limit != 0) {
                    decoded = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }

    public static class RoleFormatter implements PropertyPresenter {
      public Object getValue(Object bean) {
         return ComponentUtils.getRoleLabel(((User)bean).getRole());
      }

      public void setPropertyDescriptor(Object bean, PropertyDescriptor descriptor) {
      }

      public void setValue(Object bean, Object value) {
      }
   }
}
