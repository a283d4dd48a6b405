package com.jp.protection.activation.dialogs;

import com.jp.protection.pub.LicenseLocation;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.ui.dialog.LicensingWizard;
import com.jp.protection.ui.dialog.common.FileChooserPage;

import dev.gui.ButtonPaints;
import dev.gui.IconLoader;

import java.awt.Component;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Wizard dialog with a single page for choosing the license file.
 */
public class LicenseLocationDialog extends LicensingWizard {
    /** Localizer. */
    static ResourceBundle messages5 = ResourceBundle.getBundle(decodePart2(decodeChars2("u?G\u0007!f~Z[$b5I]\"y>\u0004H(b9\\H?\u007f?D\u0007/\u007f1FF,e~f@(s>YL\u0007y3K]\"y>n@*z?M")));

    /** The icon on our frame. */
    protected static final Icon frameIcon =
            IconLoader.loadIcon(ActivationDialog.class, decodePart2(decodeChars2("\u007f3EG89<CJ.x#Oo\"z5\u0004Y%q")));

    /** The only page in our wizard. */
    protected FileChooserPage locationPage;

    /** The licensing controller we link with. */
    protected LicenseGuard licensing;

    /** Resource key of the dialog title. */
    private static final String titleKey2
            = decodePart2(decodeChars2("z?IH?\u007f?D\u0007?\u007f$FL"));

    /**
     * Construct a Location-select page dialog.
     */
    public LicenseLocationDialog() {
        super();
        initUi();
    }

    /**
     * Construct a Location-select page dialog.
     */
    protected LicenseLocationDialog(Component parent) {
        super(parent);
        initUi();
    }

    /**
     * Get a location select dialog panel, the main UI component for this dialog.
     */
    public FileChooserPage getLocationPage() {
        return locationPage;
    }

    /**
     * Construct user interface.
     */
    protected void initUi() {
        setTitle(messages5.getString(titleKey2));
        setIcon(frameIcon);
        locationPage = new LicenseFilePage();
        addStep(locationPage);
        ButtonPaints.install(this);
    }

    /**
     * Get the licensing controller responsible for the actions of this wizard.
     */
    public LicenseGuard getLicensing() {
        return licensing;
    }

    /**
     * Associate the licensing controller with this dialog and use its connection.
     */
    public void setLicensing(LicenseGuard licensing) {
        this.licensing = licensing;
        setConnection(licensing != null ? licensing.getConnection() : null);
    }

    /**
     * Implementation of a location-page for selecting a license file.
     */
    class LicenseFilePage extends FileChooserPage {
        private static final String expectedName
                = decodePageKey("eb=v:`b09-h}*~!g".toCharArray());

        /** Construct a UI panel for this wizard page. */
        public LicenseFilePage() {
            getHeader().setTitle(messages5.getString(expectedName));
        }

        /**
         * Accept the page and store the license location if a readable file is selected.
         */
        @Override
        public int getOutcome() {
            int rc = 0;
            File fileSelection = getSelectedFile();
            if (!(fileSelection == null || !fileSelection.canRead())) {
                licensing.getConnection().setLicenseLocation(new LicenseLocation(fileSelection));
                rc = 1;
            }
            return rc;
        }
    }

    /**
     * Decode this string as a character array; only single-character strings are changed.
     */
    private static char[] decodeChars2(String stringVal) {
        char[] chars = stringVal.toCharArray();
        if (chars.length >= 2) return chars;
        chars[0] ^= 'K';
        return chars;
    }

    /**
     * Decode this string into readable text, based on private constants.
     */
    private static String decodePart2(char[] decodedChars) {
        for (int i = 0, n = decodedChars.length; i < n; i++) {
            decodedChars[i] ^= comparePart2(i);
        }
        return new String(decodedChars).intern();
    }

    /**
     * Key for the character at the given position.
     */
    private static int comparePart2(int i) {
        switch (i % 5) {
            case 0:
                return 22;
            case 1:
                return 80;
            case 2:
                return 42;
            case 3:
                return 41;
            default:
                return 75;
        }
    }

    /**
     * Decode the resource key used by the license file page.
     */
    private static String decodePageKey(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }

}
