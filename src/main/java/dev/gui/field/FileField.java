package dev.gui.field;

import dev.gui.GenericFileFilter;
import dev.gui.JTextFieldEx;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * Field to handle files. supports FileFilters, either the javax.swing type, or
 * the java.awt.FilenameFilter type. If the filters are not set, will show all files.
 */
public class FileField extends ButtonField implements DocumentListener {

    public static final String DIRECTORY_PROPERTY;
    public static final String FILE_PROPERTY;

    protected String directory;

    protected JFileChooser fileChooser;
    protected FileFilter[] fileFilters;

    protected FileFilter fileFilter;


    //=========================================================
    // CONSTRUCTORS
    //=========================================================
    public FileField() {
        this(new JTextFieldEx());
    }

    @Override
    public void requestFocus() {
        if (fField != null) {
            fField.requestFocus();
            return;
        }
        super.requestFocus();
    }

    @Override
    public boolean requestFocusInWindow() {
        if (fField != null) {
            return fField.requestFocusInWindow();
        }
        return super.requestFocusInWindow();
    }

    public FileField(JComponent component) {
        super(component);
        addActionListener(this);
        timer.setRepeats(false);
    }

    /**
     * browse for a file using the jfilechooser or the filedialog.
     */
    public void browse()
    {
        String file = showDialog(getText2());
        if(file != null)
            setText(file);
    }

    @Override
    public void setComponent(JComponent component)
    {
        if(fField != null && fField instanceof JTextComponent)
        {
            ((JTextComponent)fField).getDocument().removeDocumentListener(this);
        }
        super.setComponent(component);

        if(fField != null && fField instanceof JTextComponent)
        {
            ((JTextComponent)fField).getDocument().addDocumentListener(this);
        }
    }

    public File getFile() {
        String str=getText2();
        return str!=null? new File(str) : null;
    }

    public String getText2() {
        return ((JTextField) fField).getText();
    }

    public void setText(String text) {
        JTextField textField = (JTextField) fField;
        String oldText = textField.getText();
        textField.setText(text);
        firePropertyChange(FILE_PROPERTY, oldText, text);
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        String oldDirectory = this.directory;
        this.directory = directory;
        firePropertyChange(DIRECTORY_PROPERTY, oldDirectory, directory);
    }

    public void setFile(File file) {
        setText(file != null ? file.getPath() : null);
    }

    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public void setFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    public FileFilter[] getFileFilters() {
        return fileFilters;
    }

    public void setFilters(String[][] filters) {
        FileFilter[] out = new FileFilter[filters.length];
        for (int i = 0; i < filters.length; i++) {
            out[i] = new GenericFileFilter(filters[i][0], filters[i][1]);
        }
        setFileFilters(out);
    }

    public void setFileFilters(FileFilter[] fileFilters) {
        this.fileFilters=fileFilters;
        if(fileChooser!=null) {
            fileChooser.resetChoosableFileFilters();
            for (int i = 0; fileFilters != null && i < fileFilters.length; i++) {
                fileChooser.addChoosableFileFilter(fileFilters[i]);
            }
        }
    }

    public JFileChooser getFileChooser() {
        if(fileChooser==null) {
            fileChooser = new JFileChooser();
            for (int i = 0; fileFilters != null && i < fileFilters.length; i++) {
                fileChooser.addChoosableFileFilter(fileFilters[i]);
            }
        }
        return fileChooser;
    }

    //use jfilechooser or filedialog
    public boolean awtDialog=false;
    protected FileDialog fileDialog;
    public boolean isAwtDialog() {
        return awtDialog;
    }

    public void setAwtDialog(boolean awtDialog) {
        if(this.awtDialog!=awtDialog) {
            this.awtDialog = awtDialog;
            this.fileChooser=null;
            if(this.fileDialog!=null) {
                this.fileDialog.dispose();
                this.fileDialog=null;
            }
        }
    }

    public FileDialog getFileDialog() {
        Window dialog = SwingUtilities.getWindowAncestor(this);
        if(fileDialog==null || fileDialog.getOwner()!=dialog) {
            if(fileDialog!=null) {
                fileDialog.dispose();
                fileDialog=null;
            }
            fileDialog=dialog instanceof Frame ?
                    new FileDialog((Frame)dialog, getTitle(), FileDialog.LOAD) :
                    new FileDialog((Dialog)dialog, getTitle(), FileDialog.LOAD);
        }
        return fileDialog;
    }

    /**
     * Returns true when the given filter is the file filter or one of the file filters.
     */
    protected boolean containsFilter(FileFilter a_filefilter)
    {
        boolean result = a_filefilter.equals(fileFilter);
        for(int i=0;fileFilters!=null && i<fileFilters.length;i++)
        {
            FileFilter filefilter = fileFilters[i];
            if(filefilter.equals(a_filefilter))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    public String showDialog(String file) {
        return isAwtDialog()?
                showAwtDialog(file) :
                showSwingChooser(file);
    }

    // shows the AWT FileDialog and returns the chosen path, or null if cancelled
    protected String showAwtDialog(String file) {
        String result = null;
        FileDialog fd = getFileDialog();
        fd.applyComponentOrientation(getComponentOrientation());
        if(getFileFilters()!=null && getFileFilters().length>0 &&
                getFileFilters()[0] instanceof FilenameFilter)
        {
            fd.setFilenameFilter((FilenameFilter)getFileFilters()[0]);
        }
        if(file==null || "".equals(file)) {
            fd.setFile(null);
            if(getDirectory()!=null) {
                fd.setDirectory(getDirectory());
            }
        } else {
            fd.setFile(new File(file).getName());
            fd.setDirectory(new File(file).getParent());
        }
        if(getTitle()!=null)
            fd.setTitle(getTitle());
        fd.setVisible(true);
        if(fd.getFile()!=null) {
            result=new File(fd.getDirectory(), fd.getFile()).getAbsolutePath();
            setDirectory(fd.getDirectory());
        }
        return result;
    }

    protected int selectionMode = JFileChooser.FILES_ONLY;

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    protected String showSwingChooser(String file) throws HeadlessException {
        String result = null;
        JFileChooser fd = getFileChooser();
        fd.updateUI();
        fd.applyComponentOrientation(getComponentOrientation());
        fd.setFileSelectionMode(getSelectionMode());
        if(getFileFilter()!=null) {
            fd.setFileFilter(getFileFilter());
        } else
        if(getFileFilters()!=null && getFileFilters().length > 0) {
            fd.setFileFilter(getFileFilters()[0]);
        }
        if(file==null || "".equals(file)) {
            fd.setSelectedFile(null);
            if(getDirectory()!=null) {
                fd.setCurrentDirectory(new File(getDirectory()));
            }
        } else {
            fd.setSelectedFile(new File(file).getAbsoluteFile());
        }
        if(getTitle()!=null)
            fd.setDialogTitle(getTitle());
        if(fd.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
            result=applyExtension(fd.getSelectedFile(), fd.getFileFilter()).getAbsolutePath();
            setDirectory(fd.getSelectedFile().getParent());
        }
        return result;
    }

    protected String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String titile) {
        this.title = titile;
    }

    protected File applyExtension(File file, FileFilter fileFilter)
    {
        File result = file;
        if(!result.isDirectory() &&
                fileFilter instanceof GenericFileFilter &&
                result.getAbsolutePath().indexOf(".")==-1 &&
                containsFilter(fileFilter))
        {
            result = new File(result.getAbsolutePath() + "."+((GenericFileFilter)fileFilter).getExtensions()[0]);
        }
        return result;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if(actionEvent.getSource() == this && actionEvent.getActionCommand().equals(ACTION_COMMAND)) {
            browse();
        } else
        if(actionEvent.getSource()==timer) {
            firePropertyChange(FILE_PROPERTY, null, getText2());
        }
        else
            super.actionPerformed(actionEvent);
    }


    protected Timer timer=new Timer(1000, this);
    private static final String ACTION_COMMAND;

    static {
        ACTION_COMMAND = decode("nhXk\u0012bM^z\u000e\u007fxH");
        FILE_PROPERTY = decode("jt@z");
        DIRECTORY_PROPERTY = decode("ht^z\u001exr^f");
    }

    // the constants are stored XOR-ed with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void removeNotify()
    {
        timer.stop();
        super.removeNotify();
    }

    // DocumentListener interface
    public void insertUpdate(DocumentEvent e) {
        timer.restart();
    }

    public void removeUpdate(DocumentEvent e) {
        timer.restart();
    }

    public void changedUpdate(DocumentEvent e) {
        timer.restart();
    }



    public String getValue() {
        return ((JTextFieldEx)fField).getPromptText();
    }

    public void setValue(String value) {
        ((JTextFieldEx)fField).setPromptText(value);

    }

    public void setValueAt(String value, int placement) {
        ((JTextFieldEx)fField).setPromptTextStyled(value, placement);
    }

}
