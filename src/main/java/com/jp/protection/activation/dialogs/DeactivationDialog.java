package com.jp.protection.activation.dialogs;

import com.jp.protection.pub.ServerConnection;
import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.ui.dialog.LicensingWizard;
import com.jp.protection.license.wizard.ActivationPage;
import com.jp.protection.license.wizard.DeactivationStatusPanel;
import com.jp.protection.license.wizard.ModePanel;
import com.jp.protection.license.wizard.SystemInfoPanel;

import dev.gui.ButtonPaints;
import dev.gui.IconLoader;
import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.WizardPanel;
import dev.gui.wizard.OptionalStep;
import dev.lang.WrappedException;

import java.awt.Component;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * The licensing wizard for the deactivation of a license.
 */
public class DeactivationDialog 
    extends LicensingWizard
{
    /**
     * @return the wizardPanel
     */
    public LoginPanel getWizardPanel()
    {
        return wizardPanel;
    }

    /**
     * @return the keyPanel
     */
    public ActivationPage getKeyPanel()
    {
        return keyPanel;
    }

    /**
     * @return the modePanel
     */
    public ModePanel getModePanel()
    {
        return modePanel;
    }

    /**
     * @return the productInfoPanel
     */
    public SystemInfoPanel getProductInfoPanel()
    {
        return productInfoPanel;
    }

    /**
     * Creates a new instance of the deactivation wizard.
     */
    public DeactivationDialog( Component parent )
    {
        super( parent );
        buildUi();
    }

    public DeactivationDialog()
    {
        this( null );
    }

    protected ActivationPage keyPanel;
    protected ModePanel modePanel;
    protected LoginPanel wizardPanel;
    protected SystemInfoPanel productInfoPanel;
    protected DeactivationStatusPanel progressPanel;
    protected OptionalStep.StepLabel statusPage =
        new OptionalStep.StepLabel( messages3.getString( encodedStrings[4] ),
                            messages3.getString( encodedStrings[2] ) );
    
    protected static final Icon icon;

    private void buildUi()
    {
        setTitle( messages3.getString( encodedStrings[0] ) );
        setIcon( icon );

        keyPanel = new ActivationPage();
        keyPanel.setNextTarget( encodedStrings[5] );
        addStep( keyPanel );
        
        modePanel = new ModePanel();
        addStep( modePanel );

        wizardPanel = createPageHandler();
        addStep( wizardPanel );
        
        productInfoPanel = new SystemInfoPanel();
        addStep( productInfoPanel );
        
        progressPanel = new DeactivationStatusPanel();
        addStep( progressPanel );
        
        progressPanel.setWorker( facadeProgress );
        progressPanel.setWorker( statusPage );        
        
        setMode( MODE_ONLINE | MODE_OFFLINE );
        
        ButtonPaints.install( this );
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
        setTitle( info.getProductName()
                + encodedStrings[1]
                + messages3.getString( encodedStrings[0] ) );
        productInfoPanel.setProductInfo( info );
    }

    /**
     * @return the licenseHolder
     */
    public LicenseGuard getLicenseHolder()
    {
        return ( licenseHolder );
    }
    
    
    /**
     * remember the LicenseHolder.
     * @param holder
     */
    public void setLicenseHolder( LicenseGuard holder )
    {
        licenseHolder = holder;
    }
    
    /**
     * @return the licenseHolder.getConnection() or if no LicenseHolder is present
     * the base class value.
     */
    @Override
    public ServerConnection getConnection()
    {
        return ( licenseHolder != null? licenseHolder.getConnection() : super.getConnection() );
    }
    
    @Override
    public boolean showDialog()
    {
        showStep( keyPanel );
        return ( super.showDialog() );
    }
    
    /**
     * @return the bit set identifying the different modes.
     */
    public int getMode()
    {
        return ( mode );
    }
    
    /**
     * define the bitset of modes.
     * @param flag the flags identifying, which modes to show in the license.
     *
     */
    public void setMode( int flag )
    {
        mode = flag;
        keyPanel.setFlags( mode );
        modePanel.setFlags( mode );
    }
    
    /**
     * @return the productName
     */
    public String getProductName()
    {
        return productName;
    }
    
    /**
     * @param productName the productName to set
     */
    public void setProductName( String productName )
    {
        this.productName = productName;
    }

    protected int mode = 3;
    protected String productName = messages3.getString( encodedStrings[3] );
    protected LicenseGuard licenseHolder;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED  = 2;
    public static final int RESULT_CANCELLED = 4;
    public static final int RESULT_PENDING = 3;

    protected static final String errorHeader;
    protected static final String errorHint;
    protected static final String errorText;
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
    
    protected LicensingFacadeResult deactivationResult;
    /**
     * @return the deactivationResult
     */
    public LicensingFacadeResult getDeactivationResult()
    {
        return deactivationResult;
    }

    public static final int MODE_NONE      = 0;
    public static final int MODE_ONLINE    = 1;
    public static final int MODE_OFFLINE   = 2;

    protected WizardPanel pendingPage;
    
    @Override
    protected int getCloseResult()
    {
        boolean closeOK = false;

        // Finishing one of these pages starts the server request:
        // the progress page is shown instead of closing the wizard.
        if ( ( this.currentStep instanceof ModePanel )     ||
             ( this.currentStep instanceof LoginPanel) )
        {
            closeOK = ( currentStep.getOutcome() == 1 );
            if ( closeOK )
            {
                this.pendingPage = this.currentStep;
                showStep( progressPanel );
                if ( ActivationDialog.verbose )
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
    
    public void onDeactivated()
    {
        LicensingFacadeResult result = getDeactivationResult();
        if ( (result != null) && 
                ( result.getResult()  == 1 ) ) 
        {
            setResult( 1 );
            setVisible( false );
            if ( !ActivationDialog.verbose )
            {
                return;
            }
        }
      
        if ( this.pendingPage != null )
        {
            showStep( this.pendingPage );
        }
    }
    
    /**
     * Encapsulates the deactivation of the current license.
     */
    public void deactivateLicense()
    {
        boolean verbose = ActivationDialog.verbose; 
        try
        {
                LicensingFacadeFactory factory = createLicensingFacade();
                License thisLic = getLicenseHolder().getLicense();
                statusPage.setState( 2 );
                try 
                {
                    deactivationResult = factory.deactivateLicense(
                                    licenseHolder.getConnection().toBytes(), getProductName(),
                                    activationKey, activationSecret, buildDeactivationParams( thisLic ) );
                    statusPage.setState( 3 );
                }
                catch ( Throwable e1 )
                {
                    statusPage.setState( 4 );
                    throw e1;
                }

                if ( deactivationResult != null )
                {
                    if ( deactivationResult.getResult() == 1 )
                    {
                        return;
                    }

                    showError( deactivationResult.getMessage() );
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
        catch ( WrappedException e1 )
        {
            logError( e1 );
            if ( e1.getWrappedException() instanceof ConnectException || 
                e1.getWrappedException() instanceof java.rmi.ConnectException )
            {
                showError( errorHeader 
                        + "\n" 
                        + e1.getMessage() 
                        + "\n" 
                        + errorHint );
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
        catch ( Throwable e1 )
        {
            logError( e1 );
            showError( errorText );
        }


    }

    /**
     * Prepares a map with additional data for the deactivation request.
     * When the license has a usage limit, the remaining uses are added.
     * @param lic the license to deactivate
     * @return the additional request data
     */
    protected Map buildDeactivationParams( License lic )
    {
        Map result = new HashMap();
        if ( lic.getUsageLimit() > -1 )
        {
            LicenseGuard holder = getLicenseHolder();
            result.put( encodedStrings[7], new Integer( holder.remainingUsages( lic ) ) );
        }
        return( result );
    }
    
    /**
     * Shows the dialog if the license has a trial activation and checks
     * whether the license is expired. Without a trial activation a message
     * is shown instead.
     * 
     * @return 2 if the dialog returned true and the license is expired,
     *         1 if the license is expired, else 0.
     */
    public int validateLicenseState()
    {
        boolean verbose = ActivationDialog.verbose; 
        int result = 0;
        if ( licenseHolder.hasTrialActivation() )
        {
            boolean closeDialog = showDialog();
            boolean isExpired = licenseHolder.getState( false ).getLicenseState() == 5;

            if ( !( closeDialog && isExpired ) || verbose ) 
            {
                if ( isExpired )
                {
                    result = 1;
                } 

            } else 
            {
                result = 2;
            }
            
            if ( !verbose )
            {
                return ( result );
            }
        }
        
        showMessage( this, messages3.getString( encodedStrings[6] ) );
        
        return ( result );
    }
    
    private static final String[] encodedStrings;
    static ResourceBundle messages3;
    
    static
    {
        messages3 = ResourceBundle.getBundle( decodeString(decodeChars("4T6\u0018\n'\u0015+D\u000f#^8B\u00098UuW\u0003#R-W\u0014>T5\u0018\u0004>Z7Y\u0007$\u0015\u001fS\u00014O2@\u0001#R4X$>Z7Y\u0007")) );
        
        encodedStrings = new String[]
                         {
                           decodeString(decodeChars("3^:U\u0014>M:B\u00098UuB\u0009#W>")),
                           decodeString(decodeChars("w\u0016{")),
                           decodeString(decodeChars("3^:U\u0014>M:B\u00098UuE\u00142K\u001fS\u00146R7")),
                           decodeString(decodeChars("3^:U\u0014>M:B\u00098UuX\u000f\u001c^\"")),
                           decodeString(decodeChars("3^:U\u0014>M:B\u00098UuE\u00142K")),
                           decodeString(decodeChars(":T?S")),
                           decodeString(decodeChars("3^:U\u0014>M:B\u00098UuX\u000f#z8B\u0009!Z/S\u0004")),
                           decodeString(decodeChars("%^6W\u00099R5Q5$Z<S\u0013")),
                         };

        icon = IconLoader.loadIcon( ActivationDialog.class, decodeString(decodeChars(">X4X\u0013x_>W\u0003#R-W\u0014>T5\u0018\u00109\\")) );
        errorHeader = messages3.getString( decodeString(decodeChars("3^:U\u0014>M:B\u00098UuS\u0012%T)")) );
        errorHint = messages3.getString( decodeString(decodeChars("3^:U\u0014>M:B\u00098Uu^\u00099O")) );
        errorText = errorHeader + "\n" + errorHint;
    }
    
    // First step of decoding a string constant: a single-character value gets its character flipped.
    private static char[] decodeChars(String src){
        char [] charArray = src.toCharArray();
        for(int i=0; i<1; i++){
            if(charArray.length >= 2) break;
            charArray[i]^=0x60;
        }
        return charArray;
    }

    // Second step of decoding a string constant: XOR with a repeating key.
    private static String decodeString(char[] enc){
            char[] xors = new char[]{87,59,91,54,96};
            char[] encc = enc;
            for(int i=0;!(i>=encc.length);i++){
                encc[i] ^= xors[i%xors.length]; 
            }
    	return new String(encc).intern();
    }

}
