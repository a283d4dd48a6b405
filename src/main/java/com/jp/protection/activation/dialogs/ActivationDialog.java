package com.jp.protection.activation.dialogs;

import com.jp.protection.pub.ServerConnection;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.ui.dialog.LicensingWizard;
import com.jp.protection.license.wizard.CustomerPanel;
import com.jp.protection.license.wizard.KeyPanel;
import com.jp.protection.license.wizard.LicenseInfoPanel;
import com.jp.protection.license.wizard.ProgressWizardPage;
import com.jp.protection.ui.dialog.common.FileChooserPage;

import dev.model.Customer;
import dev.gui.ButtonPaints;
import dev.gui.IconLoader;
import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.ConsentPage;
import dev.gui.wizard.WizardPanel;
import dev.gui.wizard.OptionalStep;
import dev.lang.WrappedException;

import java.awt.Component;
import java.net.ConnectException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * The licensing wizard for the activation of a license.
 */
public class ActivationDialog
    extends LicensingWizard
{
    /**
     * Creates a new instance of the licensing wizard.
     * 
     * @param parent
     *            the parent component.
     */
    public ActivationDialog( Component parent )
    {
        super( parent );
        buildUi();
        ( (JPanel)getContentPane() ).putClientProperty( encodedStrings[7], encodedStrings[5] );
    }

    /**
     * Creates a new instance of the licensing wizard with no parent.
     */
    public ActivationDialog()
    {
        this( null );
    }

    /**
     * Sets the product info and shows the product name in the title.
     * 
     * @param info the product info
     */
    @Override
    public void setProductInfo( ProductInfo info )
    {
        super.setProductInfo( info );
        setTitle( info.getProductName() + encodedStrings[1] + messages2.getString( encodedStrings[0] ) );
        productPanel.setProductInfo( info );
    }

    /**
     * @return the infoPanel
     */
    public FileChooserPage getInfoPanel()
    {
        return infoPanel;
    }

    /**
     * @return the keyPanel
     */
    public KeyPanel getKeyPanel()
    {
        return keyPanel;
    }

    /**
     * @return the productPanel
     */
    public LicenseInfoPanel getProductPanel()
    {
        return productPanel;
    }

    /**
     * @return the customerPanel
     */
    public CustomerPanel getCustomerPanel()
    {
        return customerPanel;
    }

    /**
     * @return the wizardPanel
     */
    public LoginPanel getWizardPanel()
    {
        return wizardPanel;
    }

    protected FileChooserPage infoPanel;
    protected KeyPanel keyPanel;
    protected LicenseInfoPanel productPanel;
    protected CustomerPanel customerPanel;
    protected LoginPanel wizardPanel;
    protected ConsentPage wizardForm;
    protected OptionalStep.StepLabel statusPage =
        new OptionalStep.StepLabel( messages2.getString( encodedStrings[4] ),
                            messages2.getString( encodedStrings[6] ) );
    protected ProgressWizardPage summaryPanel;
    protected static final Icon icon;

    // Bit flags; FLAGS_ALL combines all of them.
    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 2;
    public static final int FLAG_THIRD = 4;
    public static final int FLAGS_ALL = 7;

    private void buildUi()
    {
        setTitle( messages2.getString( encodedStrings[0] ) );
        setIcon( icon );

        keyPanel = new KeyPanel();
        addStep( keyPanel );

        infoPanel = new FileChooserPage();
        addStep( infoPanel );

        productPanel = new LicenseInfoPanel();
        productPanel.setProductInfo( getProductInfo() );
        productPanel.setNextTarget( encodedStrings[2] );
        addStep( productPanel );

        customerPanel = new CustomerPanel();
        customerPanel.setNextTarget( encodedStrings[3] );
        addStep( customerPanel );
        
        wizardPanel = createPageHandler();
        addStep( wizardPanel );

        wizardForm = new ConsentPage();
        addStep(wizardForm);
        
        summaryPanel = new ProgressWizardPage();
        addStep( summaryPanel );
        summaryPanel.setWorker( facadeProgress );
        summaryPanel.setWorker( statusPage );
        summaryPanel.setWorker( uploadProgress );

        ButtonPaints.install( this );
    }

    /**
     * @return the licenseHolder
     */
    public LicenseGuard getLicenseHolder()
    {
        return licenseHolder;
    }
    
    /**
     * @param holder the licenseHolder to set
     */
    public void setLicenseHolder( LicenseGuard holder )
    {
        this.licenseHolder = holder;
    }
    
    /**
     * @return the licenseHolder.getConnection() or if no LicenseHolder is present
     * the base class value.
     */
    @Override
    public ServerConnection getConnection()
    {
        return ( licenseHolder != null ? licenseHolder.getConnection() : super.getConnection() );
    }

    /**
     * @return the licenseResult
     */
    public LicensingFacadeResult getLicenseResult()
    {
        return licenseResult;
    }

    protected LicenseGuard licenseHolder;
    protected LicensingFacadeResult licenseResult;
    protected byte[] getProductBytes()
    {
        return this.licenseHolder.getConnection().toBytes();
    }

    protected String activationKey;
    /**
     * @return the activationKey
     */
    public String getActivationKey()
    {
        return activationKey;
    }
    
    /**
     * @param key the activationKey to set
     */
    public void setActivationKey( String key )
    {
        this.activationKey = key;
    }

    protected String activationSecret;
    /**
     * @return the activationSecret
     */
    public String getActivationSecret()
    {
        return activationSecret;
    }
    
    /**
     * @param secret the activationSecret to set
     */
    public void setActivationSecret( String secret )
    {
        this.activationSecret = secret;
    }

    /**
     * @see #activateLicense(boolean)
     * 
     * @return true if a license has been successfully obtained.
     */
    public boolean activate()
    {
        return activateLicense( true );
    }

    protected static final String errorHeader;
    protected static final String errorHint;
    protected static final String errorText;

    public static boolean verbose = false;
    public boolean activateLicense( boolean showError )
    {
        boolean verbose = ActivationDialog.verbose;
        boolean okay = false;
        this.licenseResult = null;
        byte[] lf = null;
        try
        {
            Customer customer = customerPanel.getCustomer();

            LicensingFacadeFactory factory = createLicensingFacade();

            statusPage.setState( 2 );
            try 
            {
                licenseResult =
                    factory.activateLicense( getProductBytes(), customer,
                                                        getLicenseHolder().activationKeyValue(),
                                                        activationKey, activationSecret, null );
                statusPage.setState( 3 );
            }
            catch ( Throwable e1 )
            {
                statusPage.setState( 4 );
                throw e1;
            }

            if ( licenseResult != null )
            {
                if ( licenseResult.getResult() == 1 )
                {
                    lf = licenseResult.getLicenseBytes();
                }
                else if ( showError )
                {
                    showError( errorHeader + "\n" + licenseResult.getMessage() );
                    if ( verbose )
                    {
                        showError( errorText );
                    }
                }
            }
            else
            {
                showError( errorText );
            }
        }
        catch ( WrappedException e1 )
        {
            logError( e1 );
            if ( showError )
            {
                if ( e1.getWrappedException() instanceof ConnectException ||
                     e1.getWrappedException() instanceof java.rmi.ConnectException )
                {
                    showError( errorHeader + "\n" + e1.getMessage() + "\n" + errorHint );
                    if ( verbose )
                    {
                        showError( errorText );
                    }
                }
                else
                {
                    showError( errorText );
                }
            }
        }
        catch ( Throwable e1 )
        {
            logError( e1 );
            if ( showError )
                showError( errorText );
        }

        if ( lf != null )
        {
            okay = sendBytes( lf );
        }

        return ( okay );
    }

    @Override
    protected boolean sendBytes( byte[] bytes )
    {
        boolean okay = super.sendBytes( bytes );
        if ( !okay )
        {
            licenseResult = null;
        }

        return ( okay );
    }

    protected WizardPanel pendingPage;

    @Override
    protected int getCloseResult()
    {
        boolean closeOK = false;

        // Finishing one of these pages starts the server request:
        // the progress page is shown instead of closing the wizard.
        if ( ( this.currentStep instanceof KeyPanel )     ||
             ( this.currentStep instanceof CustomerPanel )||
             ( this.currentStep instanceof LoginPanel ) )
        {
            closeOK = ( currentStep.getOutcome() == 1 );
            if ( closeOK )
            {
                this.pendingPage = this.currentStep;
                summaryPanel.setPageName( this.currentStep.getName() );
                showStep( summaryPanel );
                if ( verbose )
                {
                    closeOK = super.getCloseResult() == 1;
                }
                else
                {
                    closeOK = false;
                }
            }
        }
        else
        {
            closeOK = super.getCloseResult() == 1;
        }

        return ( closeOK ? 1 : 0 );
    }
    
    public void onFinish()
    {
        boolean verbose = ActivationDialog.verbose; 
        LicensingFacadeResult result = getLicenseResult();
        if ( ( result != null ) &&
                ( result.getResult() == 1 ) )
        {
            if ( result.getLicenseBytes() == null )
            {
                configureResultPage( wizardForm, result );
                wizardForm.setDescription( currentStep.getDescription() );
                showStep( wizardForm );
                if ( !verbose )
                {
                    return;
                }
            }
            
            setResult( 1 );
            setVisible( false );
            if ( !verbose )
            {
                return;
            }
        }
     
        if ( this.pendingPage != null )
        {
            showStep( this.pendingPage );
        }
    }
    
    @Override
    public boolean showDialog()
    {
        showStep( keyPanel );
        return ( super.showDialog() );
    }

    /**
     * @return the keyType
     */
    public int getKeyType()
    {
        return keyPanel.getType();
    }
    
    /**
     * @param keyType the keyType to set
     */
    public void setKeyType( int keyType )
    {
        keyPanel.setType( keyType );
    }
    
    /**
     * @return the keyValue
     */
    public String getKeyValue()
    {
        return keyPanel.getValue();
    }
    
    /**
     * @param keyValue the keyValue to set
     */
    public void setKeyValue( String keyValue )
    {
        keyPanel.setValue( keyValue );
    }
    
    /**
     * @return the keyEmail
     */
    public String getKeyEmail()
    {
        return keyPanel.getEmail();
    }
    
    /**
     * @param keyEmail the keyEmail to set
     */
    public void setKeyEmail( String keyEmail )
    {
        keyPanel.setEmail( keyEmail );
    }

    private static final String[] encodedStrings;
    static ResourceBundle messages2;

    static
    {
        messages2 = ResourceBundle.getBundle( decodeString(decodeChars("&`$Zk5!9\u0006n1j*\u0000h*ag\u0015b1f?\u0015u,`'Ze,n%\u001bf6!\u0008\u0017u,y(\u0000h*a\r\u001d`)`.")) );
        
        encodedStrings = new String[]
                         {
                           decodeString(decodeChars("$l=\u001dw${ \u001bok{ \u0000m ")),
                           decodeString(decodeChars("e\"i")),
                           decodeString(decodeChars("#f%\u0011")),
                           decodeString(decodeChars("5}&\u000cx")),
                           decodeString(decodeChars("$l=\u001dw${ \u001bok|=\u0011q")),
                           decodeString(decodeChars("$l=\u001dw${ \u001bo")),
                           decodeString(decodeChars("$l=\u001dw${ \u001bok|=\u0011q\u0001j=\u0015h)")),
                           decodeString(decodeChars("-j%\u0004U*\u007f \u0017")),
                         };

        icon = IconLoader.loadIcon( ActivationDialog.class, decodeString(decodeChars(",l&\u001arjn*\u0000h3n=\u001dn+!9\u001af")) );
        errorHeader = messages2.getString( decodeString(decodeChars("$l=\u001dw${ \u001bokj;\u0006n7")) );
        errorHint = messages2.getString( decodeString(decodeChars("$l=\u001dw${ \u001bokg \u001au")) );
        errorText = errorHeader + "\n" + errorHint;
    }

    // First step of decoding a string constant: a single-character value gets its character flipped.
    private static char[] decodeChars(String src){
            char [] charArray = src.toCharArray();
            for(int i=0; i<1; i++){
                if(charArray.length >= 2) break;
                charArray[i]^=1;
            }
            return charArray;
    }
    
    // Second step of decoding a string constant: XOR with a repeating key.
    private static String decodeString(char[] enc){
        char[] xors = new char[]{69, 15, 73, 116, 1};
        char[] encc = enc;
        for(int i=0;!(i>=encc.length);i++){
            encc[i] ^= xors[i%xors.length]; 
        }
        return new String(encc).intern();
    }
}
