package coldfusion.license.ngl.util;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class HttpTransport
{
  private static final int CONNECT_TIMEOUT_MS = 30000;

  private static final int READ_TIMEOUT_MS = 60000;

  /**
   * POSTs the body with the given headers and returns the response body, whatever the HTTP status
   * ("" when there is none). The client takes TLS trust, proxies and host lookup from the JVM's
   * system properties. A refused connection throws ConnectException and a connect time-out
   * ConnectTimeoutException.
   */
  public static String sendRequest(String url, String body, HashMap<String, String> headers) throws IOException
  {
    HttpPost post = new HttpPost(url);
    post.setConfig(RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT_MS).setSocketTimeout(READ_TIMEOUT_MS).build());
    for (Map.Entry<String, String> header : headers.entrySet()) {
      post.setHeader(header.getKey(), header.getValue());
    }
    post.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
    try (CloseableHttpClient client = HttpClients.createSystem();
         CloseableHttpResponse response = client.execute(post)) {
      return response.getEntity() != null ? EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8) : "";
    }
  }
}
