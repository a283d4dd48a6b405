package com.jp.protection.priv.pro.mail;

import com.jp.protection.core.LogFacade;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.model.Customer;
import dev.url.UrlUtils;
import dev.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class LicenseMailer implements LicenseMailHandler
{
    public LicensingFacadeResult createLicenseResult( LicenseRequest licenseRequest, License license, Customer customer )
    {
        LicensingFacadeResult licensingFacadeResult = validateEmail( customer );

        if ( licensingFacadeResult == null )
        {
            // setup lic mail
            try
            {
                if ( sendLicenseMail( licenseRequest, license, customer ) )
                {
                    licensingFacadeResult = new LicensingFacadeResult( 1,
                            null, buildSuccessMessage( customer ) );
                    licensingFacadeResult.setDeliveryType( 2 );
                }
                else
                {
                    licensingFacadeResult = new LicensingFacadeResult( 2,
                            null, buildFailureMessage( customer ) );
                }
            }
            catch ( MessagingException e )
            {
                logError( e );

                licensingFacadeResult = new LicensingFacadeResult( 2,
                        null, buildFailureMessage( customer ) );
            }
        }

        return licensingFacadeResult;
    }

    /**
     * Validate the customer email address. Returns null when okay or a License Result.
     */
    public LicensingFacadeResult validateEmail( Customer customer )
    {
        LicensingFacadeResult licensingFacadeResult = null;

        if ( ( customer.getEmail() != null ) && isEnabled() )
        {
            try
            {
                InternetAddress internetAddress = new InternetAddress( customer.getEmail() );

                if ( UrlUtils.isPublicSuffix( internetAddress.getAddress() ) )
                {
                    licensingFacadeResult = new LicensingFacadeResult( 2, null,
                            messages.getString( strings[9] ) );
                }
            }
            catch ( Exception e )
            {
                logError( e );
            }
        }

        return licensingFacadeResult;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }

    protected void logError( Throwable e )
    {
        getLogger().error( EMPTY, e );
    }

    public String buildSuccessMessage( Customer customer )
    {
        return messages.getString( strings[6] ) + " " + customer.getEmail() + strings[8] + messages.getString( strings[7] );
    }

    public String buildFailureMessage( Customer customer )
    {
        return messages.getString( strings[3] ) + " " + (StringUtil.isBlank( customer.getEmail() ) ? messages.getString( strings[5] ) : customer.getEmail()) + strings[2]
                + messages.getString( strings[4] );
    }

    // sends the license with the subject and body templates of the mail configuration
    public boolean sendLicenseMail( LicenseRequest licenseRequest, License license, Customer customer ) throws MessagingException
    {
        MailConfig mailConfig = context.getMailConfig();

        return sendLicenseMailFromTemplates( licenseRequest, license, customer, mailConfig.getSubject(), mailConfig.getBody() );
    }

    public boolean sendLicenseMailFromTemplates( LicenseRequest request, License license, Customer customer, String subject, String body ) throws MessagingException
    {
        MailConfig mailConfig = context.getMailConfig();

        return sendMail( StringUtil.isBlank( customer.getEmail() ) ? null : new String[] { customer.getEmail() },
                StringUtil.isBlank( mailConfig.getCc() ) ? null : mailConfig.getCc().split( "," ),
                StringUtil.isBlank( mailConfig.getBcc() ) ? null : mailConfig.getBcc().split( "," ), mailConfig.getFrom(), mailConfig.getReplyTo(),
                resolveTemplate( request, license, customer, subject ), resolveTemplate( request, license, customer, body ),
                context.getLicenseAsBytes( license ), context.getLicenseConfig().getProduct( license.getProduct() ).getLauncherConfig().getLicenseFileName() );
    }

    public boolean sendLicenseMailWithDefaults( LicenseRequest licenseRequest, License license, Customer customer, String _cc, String _bcc, String subject,
            String body ) throws MessagingException
    {
        return sendConfiguredLicenseMail( licenseRequest, license, customer, _cc, _bcc, subject, body, null );
    }

    public boolean sendConfiguredLicenseMail( LicenseRequest request, License license, Customer customer, String _cc, String _bcc, String subject,
            String body, String fileName ) throws MessagingException
    {
        MailConfig mailConfig = context.getMailConfig();

        return sendMail( StringUtil.isBlank( customer.getEmail() ) ? null : new String[] { customer.getEmail() },
                StringUtil.isBlank( _cc ) ? null : _cc.split( "," ),
                StringUtil.isBlank( _bcc ) ? null : _bcc.split( "," ), mailConfig.getFrom(), mailConfig.getReplyTo(),
                resolveTemplate( request, license, customer, subject ), resolveTemplate( request, license, customer, body ), context.getLicenseAsBytes( license ),
                fileName != null ? fileName : context.getLicenseConfig().getProduct( license.getProduct() ).getLauncherConfig().getLicenseFileName() );
    }

    protected String resolveTemplate( LicenseRequest request, License license, Customer customer, String template )
    {
        String text = template;

        Product product = context.getLicenseConfig().getProduct( license.getProduct() );

        if ( ( product != null ) && ( template != null ) )
        {
            text = LicenseTemplateRenderer.renderTemplate( request.getValues(), template, product, customer, license );
        }

        return text;
    }

    public void setContext( AppContext context )
    {
        this.context = context;
    }

    protected InternetAddress[] toInternetAddresses( String[] strings ) throws AddressException
    {
        InternetAddress[] internetAddresses = new InternetAddress[strings.length];

        for ( int i = 0; i < strings.length; i++ )
        {
            internetAddresses[i] = new InternetAddress( strings[i] );
        }

        return internetAddresses;
    }

    public boolean sendMail( String[] to, String[] cc, String[] bcc, String from, String replyTo, String subject, String body, byte[] attachment,
            String attachmentFileName ) throws MessagingException
    {
        boolean result = false;

        Session session = createSession();

        if ( session != null )
        {
            Message message = new MimeMessage( session );

            message.setSentDate( new Date() );

            // recipient
            if ( to != null )
            {
                message.setRecipients( Message.RecipientType.TO, toInternetAddresses( to ) );
            }

            // cc
            if ( cc != null )
            {
                message.setRecipients( Message.RecipientType.CC, toInternetAddresses( cc ) );
            }

            // bcc
            if ( bcc != null )
            {
                message.setRecipients( Message.RecipientType.BCC, toInternetAddresses( bcc ) );
            }

            // sender
            if ( from != null )
            {
                message.setFrom( new InternetAddress( from ) );
            }

            // reply
            if ( replyTo != null )
            {
                message.setReplyTo( new InternetAddress[] { new InternetAddress( replyTo ) } );
            }

            // subject
            if ( StringUtil.isBlank( subject ) )
            {
                getLogger().warn( strings[0] );
            }

            message.setSubject( subject != null ? subject : EMPTY );

            MimeMultipart mp = new MimeMultipart();

            MimeBodyPart text = new MimeBodyPart();

            // body
            if ( StringUtil.isBlank( body ) )
            {
                getLogger().warn( strings[1] );
            }

            text.setText( body != null ? body : EMPTY );

            mp.addBodyPart( text );

            // attachment
            MimeBodyPart attachmentPart = new MimeBodyPart();

            DataSource dataSource = new AttachmentDataSource( attachment, attachmentFileName );

            DataHandler dataHandler = new DataHandler( dataSource );

            attachmentPart.setDataHandler( dataHandler );

            attachmentPart.setFileName( attachmentFileName );

            mp.addBodyPart( attachmentPart );

            message.setContent( mp );

            // send message
            Transport.send( message );

            result = true;
        }

        return result;
    }

    protected Session createSession()
    {
        Session ret = null;

        MailConfig mailConfig = context.getMailConfig();

        if ( mailConfig.isMailEnabled() )
        {
            final String password = mailConfig.getPassword();
            Properties prop = new Properties();

            if ( mailConfig.getHost() != null )
            {
                prop.put( HOST_KEY, mailConfig.getHost() );
            }

            if ( mailConfig.getPort() != null )
            {
                prop.put( PORT_KEY, mailConfig.getPort() );
            }

            if ( mailConfig.getFrom() != null )
            {
                prop.put( USER_KEY, mailConfig.getFrom() );
            }

            prop.put( STARTTLS_KEY, mailConfig.isStartTls() ? strings[12] : strings[10] );
            prop.put( TIMEOUT_KEY, String.valueOf( mailConfig.getTimeout() ) );

            ret = Session.getInstance( prop, new Authenticator()
            {
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return new PasswordAuthentication( getDefaultUserName(), password );
                }
            } );
        }
        else
        {
            getLogger().error( strings[11] );

            throw new IllegalStateException( strings[11] );
        }

        return ret;
    }

    protected LogFacade getLogger()
    {
        return AppContext.getLogFacade();
    }

    static ResourceBundle messages = ResourceBundle.getBundle( unscrambleString( unscrambleChars( "AJbnNR\u000b\u007f2KV@l4MMK!0VKS!0VM\u000bb!MN\u000bC)GGK|%iCLc%V" ) ));

    public static final String EMPTY = "";
    public static final String HOST_KEY = unscrambleString( unscrambleChars( "ODf,\nQH{0\nJJ|4" ) );
    public static final String USER_KEY = unscrambleString( unscrambleChars( "ODf,\nQH{0\nWVj2" ) );
    public static final String PORT_KEY = unscrambleString( unscrambleChars( "ODf,\nQH{0\nRJ}4" ) );
    public static final String STARTTLS_KEY = unscrambleString( unscrambleChars( "ODf,\nQH{0\nQQn2PVI|nALDm,A" ) );
    public static final String TIMEOUT_KEY = unscrambleString( unscrambleChars( "ODf,\nQH{0\nVLb%KWQ" ) );

    protected boolean enabled = true;
    protected AppContext context;

    public static class AttachmentDataSource implements DataSource
    {
        protected String name;
        protected byte[] content;
        private static final String[] strings;

        public AttachmentDataSource( byte[] content, String name )
        {
            this.content = content;
            this.name = name;
        }

        public String getContentType()
        {
            return strings[1];
        }

        public InputStream getInputStream()
        {
            return new ByteArrayInputStream( content );
        }

        public String getName()
        {
            return name;
        }

        public OutputStream getOutputStream()
        {
            throw new UnsupportedOperationException( strings[0] );
        }

        // decodes the obfuscated string constants of this class
        private static String unscramble( String s )
        {
            char[] c = s.toCharArray();
            int i = 0;

            do
            {
                switch ( i % 5 )
                {
                case 0:
                    c[i] ^= 0x08;

                    break;
                case 1:
                    c[i] ^= 0x2C;

                    break;
                case 2:
                    c[i] ^= 0x17;

                    break;
                case 3:
                    c[i] ^= 0x17;

                    break;
                default:
                    c[i] ^= 0x4F;

                    break;
                }

                i++;
            }
            while ( i < c.length );

            return ( new String( c ) ).intern();
        }

        static
        {
            final String[] values = new String[2];

            values[0] = unscramble( "\\Dr7.|Xvt'eIycoa_7e*iH7x!dU" );

            values[1] = unscramble( "i\\g{&kMc~ f\u0003xt;mX:d;zIvz" );

            strings = values;
        }
    }

    // first step of decoding the obfuscated string constants
    private static char[] unscrambleChars( String s )
    {
        char[] c = s.toCharArray();

        if ( c.length < 2 )
        {
            c[0] ^= 0x24;
        }

        return c;
    }

    // second step of decoding the obfuscated string constants
    private static String unscrambleString( char[] c )
    {
        int i = 0;

        do
        {
            switch ( i % 5 )
            {
            case 0:
                c[i] ^= 0x22;

                break;
            case 1:
                c[i] ^= 0x25;

                break;
            case 2:
                c[i] ^= 0x0F;

                break;
            case 3:
                c[i] ^= 0x40;

                break;
            default:
                c[i] ^= 0x24;

                break;
            }

            i++;
        }
        while ( i < c.length );

        return ( new String( c ) ).intern();
    }

    private static final String[] strings = new String[13];

    static
    {
        strings[0] = unscrambleString( unscrambleChars( "vMj`HKFj.GG\u0005b!MN\u0005g!W\u0002K``WWGe%GV" ) );
        strings[1] = unscrambleString( unscrambleChars( "vMj`HKFj.GG\u0005b!MN\u0005g!W\u0002K``FMAv" ) );
        strings[2] = unscrambleString( unscrambleChars( "\u000c\u0005" ) );
        strings[3] = unscrambleString( unscrambleChars( "ODf,bCLc%@" ) );
        strings[4] = unscrambleString( unscrambleChars( "ODf,bCLc%@jLa4" ) );
        strings[5] = unscrambleString( unscrambleChars( "LJN$@P@|3" ) );
        strings[6] = unscrambleString( unscrambleChars( "ODf,wGK{" ) );
        strings[7] = unscrambleString( unscrambleChars( "ODf,wGK{\u0008MLQ" ) );
        strings[8] = unscrambleString( unscrambleChars( "\u000c\u0005" ) );
        strings[9] = unscrambleString( unscrambleChars( "KKy!HKAN$@P@|3" ) );
        strings[10] = unscrambleString( unscrambleChars( "DDc3A" ) );
        strings[11] = unscrambleString( unscrambleChars( "oDf,\u0004KV/$MQDm,AF\u0005f.\u0004VMj`ICLc`GMKi)CWWn4MMK" ) );
        strings[12] = unscrambleString( unscrambleChars( "VWz%" ) );
    }
}
