/*
 * Swing header panel that lets the user pick a report, optionally choosing its group first, and
 * tells the owning ReportAppScreen which report to show. reloadReports takes the list from
 * getReports, buckets it by group into fRepDefs and rebuilds both combos. Choosing a group refills
 * the report combo from that bucket, and choosing a report calls showReport. reloadReports,
 * selectReport and onReportChanged share the fSkipRefresh flag, so selection changes made by code
 * do not call showReport. The no-argument constructor leaves fReportAppScreen null, so loading
 * reports and reacting to report changes need the one-argument constructor.
 */
package dev.kit.appshell.reports;

import dev.gui.JComboBoxEx;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReportScreenHeader extends JPanel
{

    /**
     * this() builds and lays out the components first; the screen is then recorded for loading and
     * showing reports.
     */
    public ReportScreenHeader(ReportAppScreen reportappscreen)
    {
        this();
        fReportAppScreen = reportappscreen;
    }

    public ReportScreenHeader()
    {
        lblReportGroup = new JLabel();
        cbxReportGroup = new JComboBoxEx();
        lblReport = new JLabel();
        cbxReport = new JComboBoxEx();
        pnlReportSelection = new JPanel(new GridBagLayout());
        pnlFill = new JPanel();
        fReportChooseAllowed = true;
        fSkipRefresh = false;
        fRepDefs = new HashMap();
        // A failure during layout is printed instead of propagated, which leaves a partly built
        // panel.
        try
        {
            initComponents();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void initComponents()
        throws Exception
    {
        setLayout(new BorderLayout());
        // The selection row is added with the first entry of TEXTS as its BorderLayout constraint.
        add(pnlReportSelection, TEXTS[0]);
        pnlFill.setMinimumSize(new Dimension(0, 0));
        lblReportGroup.setDisplayedMnemonic('G');
        lblReportGroup.setLabelFor(cbxReportGroup);
        lblReportGroup.setText(TEXTS[1]);
        // The group controls start hidden; reloadReports shows them once there is more than one
        // group.
        lblReportGroup.setVisible(false);
        cbxReportGroup.setVisible(false);
        cbxReportGroup.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent)
            {
                onGroupChanged(actionevent);
            }

        });
        lblReport.setDisplayedMnemonic('R');
        lblReport.setLabelFor(cbxReport);
        lblReport.setText(TEXTS[2]);
        cbxReport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent)
            {
                onReportChanged(actionevent);
            }

        });
        // Columns 0 to 3 hold the group label, group combo, report label and report combo. Each is
        // anchored west (17) with no fill, and the report combo gets 50 pixels of extra width
        // through ipadx.
        pnlReportSelection.add(lblReportGroup, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(2, 2, 2, 5), 0, 0));
        pnlReportSelection.add(cbxReportGroup, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(2, 0, 2, 5), 0, 0));
        pnlReportSelection.add(lblReport, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(2, 2, 2, 5), 0, 0));
        pnlReportSelection.add(cbxReport, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(2, 0, 2, 0), 50, 0));
        // The filler in column 20 takes all spare width (weightx 1.0, horizontal fill 2), which
        // keeps the controls packed at the left edge.
        pnlReportSelection.add(pnlFill, new GridBagConstraints(20, 0, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Gives focus to the group combo when it is shown; otherwise the report combo gets it.
     */
    public void requestFocus()
    {
        if(cbxReportGroup.isVisible())
        {
            cbxReportGroup.requestFocus();
            if(ReportAppScreen.flag == 0)
                return;
        }
        cbxReport.requestFocus();
    }

    public void reloadReports()
    {
        int flag = ReportAppScreen.flag;
        // Set before the models are replaced so that the resulting selection events do not call
        // showReport. The finally block clears it again, also after the early return.
        fSkipRefresh = true;
        try
        {
            // The current group and report id are saved here so they can be restored after the
            // rebuild.
            String s = null;
            String s1 = null;
            if(cbxReportGroup.getSelectedItem() != null)
                s = (String)cbxReportGroup.getSelectedItem();
            if(cbxReport.getSelectedItem() != null)
                s1 = ((ReportDefinition)cbxReport.getSelectedItem()).getId();
            cbxReport.setModel(new DefaultComboBoxModel());
            fRepDefs.clear();
            List list = fReportAppScreen.getReports();
            List list1 = new ArrayList();
            int k = 0;
            // Files each report under its group, and list1 records each group once, in the order
            // it first appears. Example: A(g1), B(g2), C(g1) gives {g1:[A,C], g2:[B]} and the
            // groups [g1,g2].
            do
            {
                if(k >= list.size())
                    break;
                ReportDefinition reportdefinition = (ReportDefinition)list.get(k);
                List list2 = (List)fRepDefs.get(reportdefinition.getGroup());
                if(list2 == null)
                {
                    list2 = new ArrayList();
                    fRepDefs.put(reportdefinition.getGroup(), list2);
                    list1.add(reportdefinition.getGroup());
                }
                list2.add(reportdefinition);
                k++;
            } while(flag == 0);
label0:
            {
                cbxReportGroup.setModel(new DefaultComboBoxModel(new Vector(list1)));
                // With exactly one group the group controls are hidden, because the report combo
                // alone is enough.
                if(cbxReportGroup.getModel().getSize() == 1 && cbxReportGroup.isVisible())
                {
                    lblReportGroup.setVisible(false);
                    cbxReportGroup.setVisible(false);
                    if(flag == 0)
                        break label0;
                }
                // With more than one group the group controls are made visible.
                if(cbxReportGroup.getModel().getSize() > 1 && !cbxReportGroup.isVisible())
                {
                    lblReportGroup.setVisible(true);
                    cbxReportGroup.setVisible(true);
                }
            }
            // The previous group is restored first so that onGroupChanged can refill the report
            // combo. Then the previous report is looked up again by id through findReport, and an
            // id that no longer resolves is skipped.
            if(s != null)
            {
                cbxReportGroup.setSelectedItem(s);
                if(s1 != null)
                {
                    ReportDefinition reportdefinition1 = fReportAppScreen.findReport(s1);
                    if(reportdefinition1 != null)
                        cbxReport.setSelectedItem(reportdefinition1);
                }
                return;
            }
            // On a load with no previous group, the first group is selected if there is one.
            if(cbxReportGroup.getModel().getSize() > 0)
                cbxReportGroup.setSelectedIndex(0);
        }
        finally
        {
            fSkipRefresh = false;
        }
    }

    public ReportDefinition getSelectedReport()
    {
        return (ReportDefinition)cbxReport.getSelectedItem();
    }

    public String getSelectedGroup()
    {
        return (String)cbxReportGroup.getSelectedItem();
    }

    /**
     * Selects the given report with fSkipRefresh set, so showReport is not called. With a single
     * group only the report combo is set; otherwise the group is set first so the report combo
     * holds that group's reports before the report is picked.
     */
    public void selectReport(ReportDefinition reportdefinition)
    {
        fSkipRefresh = true;
        if(cbxReportGroup.getModel().getSize() == 1)
        {
            cbxReport.setSelectedItem(reportdefinition);
            if(ReportAppScreen.flag != 0)
            {
                cbxReportGroup.setSelectedItem(reportdefinition.getGroup());
                cbxReport.setSelectedItem(reportdefinition);
            }
        } else
        {
            cbxReportGroup.setSelectedItem(reportdefinition.getGroup());
            cbxReport.setSelectedItem(reportdefinition);
        }
        fSkipRefresh = false;
    }

    public boolean isReportChooseAllowed()
    {
        return fReportChooseAllowed;
    }

    /**
     * Shows or hides all four selector controls together; a call with the current value does
     * nothing.
     */
    public void setReportChooseAllowed(boolean flag)
    {
        if(fReportChooseAllowed != flag)
        {
            fReportChooseAllowed = flag;
            lblReport.setVisible(fReportChooseAllowed);
            cbxReport.setVisible(fReportChooseAllowed);
            lblReportGroup.setVisible(fReportChooseAllowed);
            cbxReportGroup.setVisible(fReportChooseAllowed);
        }
    }

    /**
     * Passes the current report, which may be null, to showReport unless a selection change made
     * by code is in progress.
     */
    protected void onReportChanged(ActionEvent actionevent)
    {
        if(!fSkipRefresh)
            fReportAppScreen.showReport(getSelectedReport(), true);
    }

    /**
     * Refills the report combo with the bucket of the selected group, or empties it when the group
     * has none. It then leaves it to onReportChanged whether the new selection is shown.
     */
    protected void onGroupChanged(ActionEvent actionevent)
    {
        // A null or unknown group finds no list here.
        List list = (List)fRepDefs.get(cbxReportGroup.getSelectedItem());
        if(list != null)
        {
            cbxReport.setModel(new DefaultComboBoxModel(new Vector(list)));
            if(ReportAppScreen.flag == 0)
            {
                onReportChanged(actionevent);
                return;
            }
        }
        cbxReport.setModel(new DefaultComboBoxModel());
        onReportChanged(actionevent);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s)
    {
        // Each character is XORed with one of five keys, chosen by its index modulo 5, and the
        // resulting string is interned.
        char[] ac = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 102;
                break;
            case 1:
                key = 65;
                break;
            case 2:
                key = 29;
                break;
            case 3:
                key = 101;
                break;
            default:
                key = 41;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
        }
        return (new String(ac)).intern();
    }

    protected JLabel lblReportGroup;
    protected JComboBoxEx cbxReportGroup;
    protected JLabel lblReport;
    protected JComboBoxEx cbxReport;
    protected JPanel pnlReportSelection;
    protected JPanel pnlFill;
    /**
     * Source of the report list and the target of showReport; it is null after the no-argument
     * constructor.
     */
    protected ReportAppScreen fReportAppScreen;
    protected boolean fReportChooseAllowed;
    /**
     * True while selection changes come from code rather than from the user.
     */
    protected boolean fSkipRefresh;
    /**
     * Maps a group name to the reports of that group. reloadReports rebuilds it and onGroupChanged
     * reads it.
     */
    protected Map fRepDefs;
    static final long serialVersionUID = -8764717909756238195L;
    /**
     * Decoded once when the class loads: entry 0 is the layout constraint, entry 1 the group label
     * text and entry 2 the report label text.
     */
    private static final String[] TEXTS = { decode("(.o\u0011A"), decode("!3r\u0010Y\\"), decode("4$m\n[\u0012{") };
}
