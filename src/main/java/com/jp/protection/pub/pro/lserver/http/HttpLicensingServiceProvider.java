package com.jp.protection.pub.pro.lserver.http;

import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceProvider;

import dev.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpLicensingServiceProvider extends LicensingServiceProvider
{
  protected HttpLicensingService service = null;

  @Override
  protected LicensingService createService( Map variables )
  {
    if ( StringUtil.isBlank( serverAddress ) )
    {
      // No url
      throw new IllegalStateException(strings[1]);
    }

    Map m = new HashMap();
    m.putAll( defaultProperties );
    if( variables != null )
    {
      m.putAll( variables );
    }

    try
    {
      HttpLicensingService service = getService();
      service.setVariables( m );

      return service;
    }
    catch( Exception e )
    {
      throw new RuntimeException( e );
    }
  }

  @Override
  protected void validateService( LicensingService service )
  {
    try
    {
      getService().setVariables( getService().getVariables() );
    }
    catch( Exception e )
    {
      throw new RuntimeException( e );
    }
  }

  public HttpLicensingService getService()
  {
    if( service == null )
    {
      String url = this.serverAddress;

      // append the default suffix when no scheme or port is given
      if( url.indexOf( ':' ) == -1 )
      {
        url = url + strings[0];
      }

      service = new HttpLicensingService( url );
    }

    return service;
  }
  private static final String[] strings;
  static
  {
    String[] temp = new String[2];
    char[] chars = "AhPF\u001bT<\u0013\u001bY\r5\u0012".toCharArray();
    for( int i = 0, len = chars.length; i < len; i++ )
    {
      chars[i] = (char) ( chars[i] ^ ( ( i % 5 != 0 ) ?
          ( ( i % 5 == 1 ) ?
            80 : ( ( i % 5 == 2 ) ?
                96 : ( ( i % 5 == 3 ) ? 126 : 43 ) ) ) : 123 ) );
    }
    temp[0] = new String( chars ).intern();
    chars = "5?@2B\u00185\u000e\rB\u00157@-N\u0009&\u0005\u000c\u000b.\u0002,^B\u0008p\u0013\u001b_".toCharArray();
    for( int i = 0, len = chars.length; i < len; i++ )
    {
      chars[i] = (char) ( chars[i] ^ ( ( i % 5 != 0 ) ?
          ( ( i % 5 == 1 ) ?
            80 : ( ( i % 5 == 2 ) ?
                96 : ( ( i % 5 == 3 ) ? 126 : 43 ) ) ) : 123 ) );
    }
    temp[1] = new String( chars ).intern();
    strings = temp;
  }
}
