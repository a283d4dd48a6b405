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
    if ( StringUtil.isBlank( url ) )
    {
      // No url
      throw new IllegalStateException(strings[1]);
    }

    Map m = new HashMap();
    m.putAll( defaultVariables );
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
      String url = this.url;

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
    char[] chars = "".toCharArray();
    for( int i = 0, len = chars.length; i < len; i++ )
    {
      chars[i] = (char) ( chars[i] ^ ( ( i % 5 != 0 ) ?
          ( ( i % 5 == 1 ) ?
            80 : ( ( i % 5 == 2 ) ?
                96 : ( ( i % 5 == 3 ) ? 126 : 43 ) ) ) : 123 ) );
    }
    temp[0] = new String( chars ).intern();
    chars = "".toCharArray();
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
