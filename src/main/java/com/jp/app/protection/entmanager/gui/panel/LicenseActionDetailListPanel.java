package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.gui.GotoLicenseActionAction;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.NavigationAction;
import com.jp.app.protection.entmanager.gui.StoredLicenseHelper;
import com.jp.app.protection.entmanager.gui.dialog.LicenseActionDialog;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import com.jp.comp.grid.JGrid;

import dev.beans.presentation.PresentationRegistry;
import dev.beans.presentation.PropertyPresenter;
import dev.gui.CaptionViewport;
import dev.gui.PopupMenuInstaller;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.actions.ActionDelegateProvider;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.UpdatableBasicAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class LicenseActionDetailListPanel extends JPanel implements ActionDelegateProvider, NavigationAction.LicenseActionProvider {

	public final static int ZERO = 0;
	
	protected final TableColumnEx fColActive = new TableColumnEx(ZERO);
	protected final TableColumnEx fColType = new TableColumnEx(1);
	protected final TableColumnEx fColResult = new TableColumnEx(2);
	protected final TableColumnEx fColTime = new TableColumnEx(3);
	protected final TableColumnEx fColFailReason = new TableColumnEx(4);

	protected final TableColumnEx[] fColumns = { fColActive, fColType,
			fColResult, fColTime, fColFailReason };

	protected final BeanTableModel fTableModel = new BeanTableModel(fColumns,
			LicenseActionClass == null ? LicenseActionClass = loadClass(strings[0])
					: LicenseActionClass);

	JScrollPane spnlAction = new JScrollPane();

	JTable tblAction = new JTable() {
		public Component prepareRenderer(TableCellRenderer renderer, int row,
				int column) {
			Component comp = super.prepareRenderer(renderer, row, column);

			// Colorize the rows.
			if (!isCellSelected(row, column)) {
				List l = fTableModel.getBeanList();
				LicenseAction action = (LicenseAction) l.get(row);

				// Flag color
				if (!action.getActionStatus()) {

					comp.setForeground(LicenseActionListPanel.DISABLED_COLOR);
				} else if (action.getActionResult() == 0) {
					comp.setForeground(LicenseActionListPanel.FAILED_COLOR);
				} else {
					comp.setForeground(tblAction.getForeground());
				}

				// Zebra-stripe.
				if ((row % 2) == 0) {
					comp.setBackground(JGrid.ALT_ROW_COLOR);
				} else {
					comp.setBackground(tblAction.getBackground());
				}
			}

			return comp;
		}
	};

	protected ActionGroup fPopupActionGroup = new ActionGroup(strings[1]);

	protected ActionPopupMenu fPopupMenu = new ActionPopupMenu(
			fPopupActionGroup);

	protected final Action fActionViewDetail = new UpdatableBasicAction() {
		static final long serialVersionUID = -7032321626012301135L;

		public void performAction(Object source, String actionCommand) {
			showDetail();
		}

		public void updateEnabled(Object source) {
			setEnabled(tblAction.getSelectedRow() != -1);
		}
	};

	protected final Action fActionSaveLicense = new UpdatableBasicAction() {
		static final long serialVersionUID = 4849008618002316441L;

		public void performAction(Object source, String actionCommand) {
			saveLicense();
		}

		public void updateEnabled(Object source) {
			setEnabled(fEditable && getSelectedLicenseAction() != null
					&& fStoredLicenseHelper.canStore(getSelectedLicenseAction()));
		}
	};

	protected final Action fActionAttachLicense = new UpdatableBasicAction() {
		static final long serialVersionUID = -4073693261988969059L;

		public void performAction(Object source, String actionCommand) {
			attachLicense();
		}

		public void updateEnabled(Object source) {
			setEnabled(fEditable && getSelectedLicenseAction() != null);
		}
	};

	protected StoredLicenseHelper fStoredLicenseHelper = new StoredLicenseHelper();

	protected boolean fEditable = true;
	
	protected final Action actNavigateLicenseAction = new GotoLicenseActionAction(
			this);

	public LicenseAction getSelectedLicenseAction() {
		int selectedRow = tblAction.getSelectedRow();
		
		return selectedRow != -1? (LicenseAction) fTableModel.getBeanList()
				.get(selectedRow): null; 
	}
	
    public void selectLicenseAction(LicenseAction licenseAction)
    {
        int rowIx = fTableModel.getBeanList().indexOf(licenseAction);
        if (rowIx != -1) {
            tblAction.setRowSelectionInterval(rowIx, rowIx);
            Rectangle bounds = tblAction.getCellRect(rowIx, ZERO, true);
            tblAction.scrollRectToVisible(bounds);
        }
    }

	
	public void setFilter(String value){
		((CaptionViewport)spnlAction.getViewport()).setText(value);
	}
	
	
	public Action getNavigateAction() {
		return actNavigateLicenseAction;
	}


	static Class LicenseActionClass;

	static Class ResultClass;

	public static class ActionResultAccessor implements PropertyPresenter {
		public Object getValue(Object beanElement) {
			return ComponentUtils
					.actionResultToString(((LicenseAction) beanElement)
							.getActionResult());
		}

		public void setValue(Object beanElement, Object value) {
		}

		public void setPropertyDescriptor(Object beanElement, PropertyDescriptor desc) {
		}
	}

	static Class TypeClass;

	public static class ActionTypeAccessor implements PropertyPresenter {
		public Object getValue(Object beanElement) {
			return ComponentUtils.actionTypeToString(((LicenseAction) beanElement)
					.getActionType());
		}

		public void setValue(Object beanElement, Object value) {
		}

		public void setPropertyDescriptor(Object beanElement, PropertyDescriptor desc) {
		}
	}

	public LicenseActionDetailListPanel() {
		try {
			// Initialize
			initLayout();
			initColumns();
			initPopupMenu();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initLayout() throws Exception {
		this.setLayout(new BorderLayout());

        this.add(spnlAction, strings[13]);

        // Grid View Port
        spnlAction.setViewport(new CaptionViewport());
        spnlAction.getViewport().add(tblAction, null);

        // Configure Grid
        tblAction.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        tblAction.setAutoCreateColumnsFromModel(false);
        tblAction.setModel(fTableModel);
        tblAction.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && tblAction.getSelectedRow() != -1) {
                	showDetail();
                }
            }
        });
        
        tblAction.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), strings[14]);
        
        tblAction.getActionMap().put(strings[14], new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				if(tblAction.getSelectedRow() != -1){
					showDetail();
				}
			}
        	
        });

        
        new PopupMenuInstaller(tblAction, fPopupMenu, null, true);		

	}

	protected void initColumns() {
		fColType.setPropertyName(strings[10]);
		fColType.setName(strings[7]);

		fColResult.setPropertyName(strings[8]);
		fColResult.setName(strings[4]);

		fColActive.setPropertyName(strings[9]);
		fColActive.setName(strings[5]);
		fColActive
				.setColumnClass(BooleanClass == null ? BooleanClass = loadClass(strings[6])
						: BooleanClass);
		fColActive.setMaxWidth(46);
		fColActive.setMinWidth(46);
		fColActive.setColumnEditable(true);

		fColTime.setPropertyName(strings[12]);
		fColTime.setName(strings[3]);
		
		TableCellRenderer cellRenderer = new DateCellRenderer(); 
		fColTime.setCellRenderer(cellRenderer);

		fColFailReason.setPropertyName(strings[2]);
		fColFailReason.setName(strings[11]);
		fColFailReason.setCellRenderer(new DefaultTableCellRenderer(){
			
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if(value == null){
					setToolTipText(null);
				}else{
					setToolTipText(value.toString());
				}
				return this;
			}
			
		});

		TableColumnModel tcm = tblAction.getColumnModel();
		for (int ix = 0; ix < fColumns.length; ix++) {
			tcm.addColumn(fColumns[ix]);
		}
		
		fTableModel.fireTableStructureChanged();

	}
	
	  public static class DateCellRenderer extends DefaultTableCellRenderer {
		    
		    public Component getTableCellRendererComponent(JTable table,
		        Object value, boolean isSelected, boolean hasFocus, int row,
		        int column) {
		      
		      super.getTableCellRendererComponent(table, value, isSelected,
		          hasFocus, row, column);
		      
		      if (value instanceof Date) {
		        this.setText(ComponentUtils
		            .formatDate((Date) value));
		      }
		      
		      return this;
		    }
		  }


	protected void initPopupMenu() {

		ActionGroup licenseGroup = new ActionGroup();
		licenseGroup.add(new MainFrame.SaveLicenseDelegateAction());
		licenseGroup.add(new MainFrame.AttachLicenseDelegateAction());
		fPopupActionGroup.add(licenseGroup);
		fPopupActionGroup.add(new ActionGroup(new MainFrame.ViewDetailDelegateAction(true)));
		fPopupActionGroup
				.add(new ActionGroup(actNavigateLicenseAction));
	}

	public void setActions(List l) {
		fTableModel.setBeanList(l);
		if (l.size() > 0){
			this.tblAction.setRowSelectionInterval(0, 0);
		}
		
		runAfterRefreshTasks();
	}

	public void setStoredLicense(StoredLicenseStore storedLicense) {
		fStoredLicenseHelper.setStore(storedLicense);
	}
	
	protected void runAfterRefreshTasks(){
		for(Iterator it = fAfterRefreshTasks.iterator();it.hasNext();){
			Runnable task = (Runnable)it.next();
			task.run();
			it.remove();
		}
	}

	protected void saveLicense() {
		fStoredLicenseHelper.storeLicense(getSelectedLicenseAction());
	}

	protected void attachLicense() {
		fStoredLicenseHelper.attachLicense(getSelectedLicenseAction());
	}
	
	protected List fAfterRefreshTasks = new ArrayList();
	
	public void addAfterRefreshTask(Runnable task){
		fAfterRefreshTasks.add(task);
	}
	
	public BeanTableModel getTableModel() {
		return this.fTableModel;
	}

	public JTable getTable() {
		return this.tblAction;
	}


	public Action getViewDetailAction() {
		return fActionViewDetail;
	}

	public void setEditable(boolean editable) {
		this.fEditable = editable;
		fColActive.setColumnEditable(editable);
	}

	protected void showDetail() {
		LicenseActionDialog.showDialog(this, (LicenseAction) this.fTableModel
				.getBeanList().get(this.tblAction.getSelectedRow()), null,
				null, false, true);
	}

	public Action getDelegate(Action action) {
		if (action instanceof MainFrame.ViewDetailDelegateAction) {
			return fActionViewDetail;
		} else if (action instanceof MainFrame.SaveLicenseDelegateAction) {
			return fActionSaveLicense;
		} else if (action instanceof MainFrame.AttachLicenseDelegateAction) {
			return fActionAttachLicense;
		}
		return null;
	}

	static Class loadClass(String loadClass) {
		try {
			return Class.forName(loadClass);
		} catch (ClassNotFoundException t) {
			throw new NoClassDefFoundError(t.getMessage());
		}
	}

	static Class BooleanClass;

	static final long serialVersionUID = 852704033135000443L;

	private static final String[] strings = { toDecodedString(toXorChars("{m\u001f9ph,\u0013gj6r\u0000xn}a\u0006~uv,\u0017ynuc\u001cv}}p\\rtlk\u0006n4Tk\u0011rtkg3tnqm\u001c")),
			toDecodedString(toXorChars("Ya\u0006~uvq")),
			toDecodedString(toXorChars("~c\u001b{H}c\u0001xt")),
			toDecodedString(toXorChars("Lk\u001fr")),
			toDecodedString(toXorChars("Jg\u0001bvl")),
			toDecodedString(toXorChars("]l\u0013uv}f")),
			toDecodedString(toXorChars("rc\u0004v4tc\u001cp4Zm\u001d{\u007fyl")),
			toDecodedString(toXorChars("Ya\u0006~uv")),
			toDecodedString(toXorChars("ya\u0006~uvP\u0017dotv")),
			toDecodedString(toXorChars("ya\u0006~uvQ\u0006vnmq")),
			toDecodedString(toXorChars("ya\u0006~uvV\u000bg\u007f")),
			toDecodedString(toXorChars("^c\u001b{ojg")),
			toDecodedString(toXorChars("lk\u001frIlc\u001fg")),
			toDecodedString(toXorChars("[g\u001cc\u007fj")),
			toDecodedString(toXorChars("nk\u0017`^}v\u0013~v"))
	};

	// Register the computed type and result label properties of the bean class.
	static {
		PresentationRegistry.getInstance().register(
				LicenseActionClass == null ? LicenseActionClass = loadClass(strings[0])
						: LicenseActionClass, strings[10],
				TypeClass == null ? TypeClass = loadClass(toDecodedString(toXorChars("{m\u001f9ph,\u0013gj6r\u0000xn}a\u0006~uv,\u0017ynuc\u001cv}}p\\poq,\u0002vt}n\\[s{g\u001cd\u007fYa\u0006~uvF\u0017c{qn>~ilR\u0013y\u007ft&3tnqm\u001cCchg3ty}q\u0001xh")))
						: TypeClass);

		PresentationRegistry.getInstance().register(
				LicenseActionClass == null ? LicenseActionClass = loadClass(strings[0])
						: LicenseActionClass, strings[8],
				ResultClass == null ? ResultClass = loadClass(toDecodedString(toXorChars("{m\u001f9ph,\u0013gj6r\u0000xn}a\u0006~uv,\u0017ynuc\u001cv}}p\\poq,\u0002vt}n\\[s{g\u001cd\u007fYa\u0006~uvF\u0017c{qn>~ilR\u0013y\u007ft&3tnqm\u001cE\u007fkw\u001ec[{a\u0017diwp")))
						: ResultClass);
	}

	// First decoding step: a single-character string gets its character xor-ed.
	private static char[] toXorChars(String input) {
		char[] chars = input.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x1a;
		}
		return chars;
	}

	// Second decoding step: every character is xor-ed with a five-step repeating key.
	private static String toDecodedString(char[] input) {
		for (int ix = 0; ix < input.length; ix++) {
			int k;
			switch (ix % 5) {
			case 0:
				k = 24;
				break;
			case 1:
				k = 2;
				break;
			case 2:
				k = 114;
				break;
			case 3:
				k = 23;
				break;
			default:
				k = 26;
				break;
			}
			input[ix] = (char) (input[ix] ^ k);
		}
		return new String(input).intern();
	}


}
