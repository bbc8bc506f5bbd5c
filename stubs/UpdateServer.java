/*
 * Stand-in for the update server, which can't be had here. It answers the app's POST to
 * /needupdate.cge (username=...&version=...), reached as its HTTP proxy: "need_update" and a line
 * naming the latest version when the posted version is older, part by part; else "up_to_date".
 * Run: java stubs/UpdateServer.java PORT LATEST_VERSION
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class UpdateServer
{
  public static void main(String[] args) throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/needupdate.cge", exchange ->
    {
      String version = "";
      for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
      {
        if (pair.startsWith("version="))
        {
          version = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
        }
      }
      String answer = isOlder(version.split("\\."), args[1].split("\\.")) ? "need_update\nVersion " + args[1] + " is out.\n" : "up_to_date\n";
      exchange.sendResponseHeaders(200, answer.length());
      exchange.getResponseBody().write(answer.getBytes(StandardCharsets.UTF_8));
      exchange.close();
    });
    server.start();
    System.out.println("Update server on port " + args[0] + ", latest " + args[1]);
  }

  static boolean isOlder(String[] version, String[] latest)
  {
    for (int i = 0; i < Math.max(version.length, latest.length); i++)
    {
      int have = i < version.length ? Integer.parseInt(version[i]) : 0;
      int want = i < latest.length ? Integer.parseInt(latest[i]) : 0;
      if (have != want)
      {
        return have < want;
      }
    }
    return false;
  }
}
