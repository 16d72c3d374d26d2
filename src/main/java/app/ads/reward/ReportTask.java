/*
 * Posts the app's package name to UpAds.baseUrl and applies the returned ad settings to the given
 * UpAds object. Both the request value and the response text pass through UpAds' interleaved
 * encoding helpers. The response JSON carries an ad type under "r" and two ids under "k" and "p".
 * Whatever happens, a message with what 1 and obj "B" is sent to UpAds.handler, so the receiver
 * learns the report has ended even when the request or parsing fails.
 */
package app.ads.reward;

import android.os.Message;

import com.up.ads.UpAds;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ReportTask implements Runnable {
    public final UpAds ads;
    public ReportTask(UpAds ads) {
        this.ads = ads;
    }
    @Override
    public void run() {
        try{
            URL url = new URL(UpAds.baseUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // Five-second limits on connecting and on reading bound how long the task can block.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod( "POST" );
            conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
            conn.setRequestProperty( "Connection", "Keep-Alive" );
            conn.setRequestProperty( "Charset", "UTF-8" );
            conn.connect();
            DataOutputStream printout = new DataOutputStream( conn.getOutputStream() );
            String pkName = UpAds.activity.getPackageName();
            // The package name is URL-encoded before the interleaved encoding, then sent as the
            // single form field named by UpAds.pkKey.
            pkName = URLEncoder.encode(pkName, "UTF-8");
            printout.writeBytes(UpAds.pkKey+"="+UpAds.encodeInterleaved(pkName));
            printout.flush();
            printout.close();
            // Any status other than 200 is turned into an exception, so it takes the same logging
            // path as network and parsing errors.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in=conn.getInputStream();
                byte[] rawData = UpAds.readAllBytes(in);
                in.close();
                String data = new String(rawData, "UTF-8");
                data = UpAds.decodeInterleaved(data);
                JSONObject object = new JSONObject(data);
                // All three keys are read before anything is applied. A missing key throws here,
                // which leaves the UpAds settings unchanged.
                String adType = object.getString("r");
                String adtAdsId = object.getString("k");
                String adtAdsVideoId = object.getString("p");
                // A type of "200" leaves the current ad type as it is, and any other value
                // replaces it.
                if(!adType.equals("200"))UpAds.setAdType(ads, adType);
                // The two ids are applied only for type "2", and every other type ignores them.
                if(adType.equals("2")){
                    UpAds.setAdtAdsId(ads, adtAdsId);
                    UpAds.setAdtAdsVideoId(ads, adtAdsVideoId);
                }
            }
            else{
                throw new RuntimeException("error");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Message.obtain reuses a pooled message rather than allocating a new one.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj="B";
            UpAds.handler.sendMessage(msg);
        }
    }
}
