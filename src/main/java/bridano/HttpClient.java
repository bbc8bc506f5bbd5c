package bridano;

import java.io.*;
import javax.microedition.io.*;

/**
 * Sends a form body over HTTP and returns the response text, or "" when the request fails.
 */
final class HttpClient
{
  public static String request(String url, String body, String method)
  {
    try
    {
      HttpConnection connection = (HttpConnection) Connector.open(url);
      connection.setRequestMethod(method);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      OutputStream out = connection.openOutputStream();
      out.write(body.getBytes("UTF-8"));
      out.close();
      String response = Strings.readText(connection.openInputStream());
      connection.close();
      return response;
    }
    catch (IOException e)
    {
      return "";
    }
  }
}
