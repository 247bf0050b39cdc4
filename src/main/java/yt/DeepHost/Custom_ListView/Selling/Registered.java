/*
 * Checks whether a configured phone number appears in a list downloaded from a server, and reports
 * the outcome through the Confirmation event. Registered() first requires an active network. It
 * then either downloads the list on a background task or, if a number was confirmed earlier,
 * reuses that stored number as the list. Both paths end in Check(), which sets the static enable
 * flag and posts Confirmation after 100 ms. The shared Code field holds the list text, and
 * Registered() must assign sharedPreferences before Check() runs, because Check() writes through
 * it.
 */
package yt.DeepHost.Custom_ListView.Selling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE,android.permission.ACCESS_WIFI_STATE,android.permission.VIBRATE,android.permission.ACCESS_FINE_LOCATION")
@SimpleObject(external = true)
@UsesActivities(
        activities = {
                @ActivityElement(
                        name = "com.adcolony.sdk.AdColonyInterstitialActivity",
                        hardwareAccelerated = "true",
                        configChanges = "keyboardHidden|orientation|screenSize")
        }
)
@DesignerComponent(version = Registered.VERSION,
        description = "<p>SampleMaker  Custom ListView Extension<br><br> <a href = \"https://channel.example/c/SampleMaker\" target = \"_blank\">Youtube Channel Link</a> </a><br> PDF Viewer File Open Form Download Folder Only</p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "https://icons.example/image/upload/v1545063005/ic.png")
public final class Registered extends AndroidNonvisibleComponent implements Component {
    public static final int VERSION = 1;
    private Context context;
    private ComponentContainer container;
    private final Activity activity;
    public static boolean alart = true;
    // Result of the most recent Check(): true only when the number was valid and found in Code. It
    // is static, so every instance shares it.
    public static boolean enable = false;
    SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;

    // Number to look up, set through the Registered_Number property and compared as raw text with
    // no formatting removed.
    private String Number = "";

    private String list_tag = "list_tag";
    private String Value = "value";
    // Text searched by Check(): either the downloaded page with its markup stripped, or the
    // previously stored number.
    private String Code = "";

    public Registered(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        this.activity = container.$context();
    }

    @DesignerProperty(defaultValue = "WhatsApp Number : 0123456789", editorType = "string")
    @SimpleProperty
    public void Registered_Number (String num) {
        Number = num;
    }

    @SimpleFunction
    public void Registered() {
        if(isNetworkConnected()) {
            progressDialog = new ProgressDialog(this.container.$context(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progressDialog.setMessage("Please wait ...");

            // Preferences file list_tag, key value, holds the last number that Check() found; an
            // empty string means none has been stored yet.
            sharedPreferences = this.container.$context().getSharedPreferences(list_tag, this.container.$context().MODE_PRIVATE);
            // No stored number yet: fetch the registered list from the server
            if((sharedPreferences.getString(Value,"")).equals("")) {
                Get_Code();
                // The dialog is shown after the task starts, but onPostExecute runs later on the
                // main thread, so the dialog is dismissed only after Check() has run.
                progressDialog.show();
            }
            else {
                sharedPreferences = this.container.$context().getSharedPreferences(list_tag, this.container.$context().MODE_PRIVATE);
                // The stored number becomes the whole list, so Check() succeeds only if the
                // current Number is contained in it (for example, stored 0123456789 and Number
                // 0123456789). No download happens on this path.
                Code = sharedPreferences.getString(Value,"");
                Check();
            }
        }
        else {
            Toast.makeText(this.container.$context().getApplicationContext(),"No Internet",Toast.LENGTH_SHORT).show();
        }
    }

    public void Get_Code() {
        Get_CODE task = new Get_CODE();
        // The address can be overridden with the listview.url system property; otherwise the
        // built-in default is used.
        task.execute(System.getProperty("listview.url", "https://listview.example/HTML/ListView/"));
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.container.$context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that some network is active, not that the server is reachable.
        return cm.getActiveNetworkInfo() != null;
    }

    @SimpleEvent
    public void Confirmation() {
        EventDispatcher.dispatchEvent(this, "Confirmation" );
    }

    // Valid when the number is not made of letters only and has exactly 10 characters
    private boolean isValidMobile(String numbers) {
        // For 0123456789, the letters-only pattern does not match and the length is 10, so the
        // result is true. ABCDEFGHIJ matches the pattern and gives false, and 12345 has the wrong
        // length. Mixed text such as ab12345678 passes, because matches() needs the whole string
        // to be letters.
        boolean check = false;
        Pattern p;
        p = Pattern.compile("[a-zA-Z]+");
        if (!(p.matcher(numbers).matches())) {
            if (numbers.length() < 10 || numbers.length() > 10) {
            } else {
                check = true;
            }
        }
        else {
            check = false;
        }
        return check;
    }

    public void Check() {
        if(isValidMobile(Number)) {
            // contains() is a substring test, so the number passes if it appears anywhere in the
            // page text, including inside a longer run of digits.
            if (Code.contains(Number)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(Value, Number);
                // commit() writes synchronously, so the next Registered() call takes the
                // stored-number path.
                editor.commit();

                enable = true;
                // Handler() binds to the calling thread's looper, and both callers run on the main
                // thread. The 100 ms delay fires Confirmation after this method returns. Every
                // branch posts the same event; only the value of enable differs.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Confirmation();
                    }
                }, 100);
            } else {
                enable = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Confirmation();
                    }
                }, 100);
            }
        }
        else {
            enable = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Confirmation();
                }
            }, 100);
        }
    }

    // Downloads the page listing the registered numbers
    private class Get_CODE extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            // Lines from every URL are joined with no separator. A failure on one URL is printed
            // and the text read so far is kept, so an unreachable server yields an empty string.
            for(String url : urls) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse httpResponse = client.execute(httpGet);
                    InputStream content = httpResponse.getEntity().getContent();
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                    String s = "";
                    while ( (s = buffer.readLine()) != null ) {
                        response += s ;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Html.fromHtml turns the page into plain text so tags do not split the numbers. An
            // empty result leaves Code empty, and Check() then sets enable false for any
            // ten-character number.
            Code = Html.fromHtml(result).toString();
            Check();
            progressDialog.dismiss();
        }
    }
}
