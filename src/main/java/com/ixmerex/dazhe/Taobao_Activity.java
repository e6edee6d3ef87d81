/*
 * Hosts a WebView that loads the page named by the launching intent's "url" extra and shows its
 * "title" extra on the top bar button. onCreate finds the views and applies the web settings. It
 * fixes the screen orientation and clears the stored user name. It then either loads the URL or,
 * when the URL is empty or no network is reported, shows a dialog instead. Page callbacks, the
 * handler and every top-bar button are handed to helper objects, each built with this activity.
 * The user name, device id and current URL sit in static fields, so they outlive one instance and
 * are visible across the package. The back key steps through WebView history before the activity
 * finishes.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.EventAgent;
import com.analytics.session.SessionAgent;
import com.ant.liao.GifView;

import java.util.HashMap;
import java.util.Map;

public class Taobao_Activity extends Activity {
  WebView webView;

  private final int requestCodeA = 0x108;
  private final int requestCodeB = 0x109;
  int status = 0;
  Handler handler = new PageHandler(this);
  static String userName = "";
  static String extraA = "";
  static String extraB = "";
  private static String platform = "android";
  static String deviceId = "";
  static String extraC = "";
  static String extraD = "";
  ActivityHelper helper;
  static String url;
  private static String title;
  /**
   * Static initializers run in source order, so baseUrl must stay above searchUrl; if it were
   * moved below, searchUrl would be built from null and read "nullsearch.php".
   */
  private static String baseUrl = "http://api.app-server.example/dazhe/android/";
  private static String searchUrl = baseUrl + "search.php";
  static String emptyString = "";
  static String myTaobaoUrl =
      "http://my.m.taobao.com/my_taobao.htm?ttid=YOUR_TTID";
  /**
   * Maps exact page URLs, query strings included, to short page names; a HashMap lookup matches
   * only an identical string, so the same page with other parameters finds nothing.
   */
  static Map urlToPage = new HashMap();
  static String loginUrl = "http://login.m.taobao.com/login/login.htm";
  static String loginOkUrl = "http://login.m.taobao.com/welcome.htm";
  static String buyUrl = "http://b.m.taobao.com/buy.htm?ttid";
  static String buySidUrl = "http://b.m.taobao.com/buy.htm?sid";
  static String payUrl = "http://mali.alipay.com/w/trade_pay.do";
  static String debitCardUrl =
      "http://mali.alipay.com/cashier/expressOldDebitCard_ssl01.xhtml";
  static String buyTtidUrl = "http://b.m.taobao.com/buy.htm?ttid=";
  static String debitCardSslUrl =
      "https://mali.alipay.com/cashier/expressOldDebitCard_ssl01";
  static String tradePayUrl = "https://mali.alipay.com/cashier/tradePayExecute";

  static {
    // This block runs after the URL fields above it are set, because static initialization follows
    // source order; debitCardSslUrl, not debitCardUrl, is the key paired with "done".
    urlToPage.put(loginUrl, "login");
    urlToPage.put(loginOkUrl, "login_ok");
    urlToPage.put(buyUrl, "buy");
    urlToPage.put(payUrl, "pay");
    urlToPage.put(debitCardSslUrl, "done");
  }

  private TextView headerText;
  private Button titleButton;
  private Button leftButton;
  ImageButton backButton;
  ImageButton refreshButton;
  ImageButton homeButton;
  GifView loadingGif;

  /**
   * Returns false when there is no active network, and otherwise whatever the active network
   * reports, so the starting value of true is never returned as it stands.
   */
  public static boolean isNetworkAvailable(Context context) {
    // is the network available?
    boolean mNetworkAvailable = true;

    ConnectivityManager cm =
        (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ni = cm.getActiveNetworkInfo();
    if (ni != null) {
      mNetworkAvailable = ni.isAvailable();
    } else {
      mNetworkAvailable = false;
    }
    return mNetworkAvailable;
  }

  /**
   * Writes name under the "user" preference only when it differs from the stored value, and
   * returns the value stored before the call. With "" (from onCreate), it clears the stored user and
   * hands back the previous one.
   */
  final String replaceStoredUser(String name) {
    // Mode 0 keeps the "user" file private to the app. Example: stored "u1" and called with ""
    // writes "" and returns "u1"; a second call with "" writes nothing and returns "".
    SharedPreferences settings = getSharedPreferences("user", 0);
    SharedPreferences.Editor editor = settings.edit();
    String oldName = settings.getString("user", "");
    if (!oldName.equals(name)) {
      editor.putString("user", name);
      editor.commit();
    }
    return oldName;
  }

  // Shown when there is no network or no URL to load
  final void showNetworkErrorDialog() {
    // The positive button gets the cancel listener and the negative button gets the retry
    // listener; both are constructed with this activity.
    new AlertDialog.Builder(this)
        .setTitle(R.string.no_network)
        .setMessage(R.string.no_network_prompt)
        .setPositiveButton(R.string.no_network_button1,
            new CancelClickListener(this))
        .setNegativeButton(R.string.no_network_button2,
            new RetryClickListener(this)).show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventAgent.init(this);
    EventAgent.configure();
    EventAgent.start();
    setContentView(R.layout.taobao);
    loadingGif = (GifView) findViewById(R.id.taobao_gif);
    webView =
        (WebView) findViewById(R.id.taobao_wb);
    backButton = (ImageButton) findViewById(R.id.top_back_button);
    titleButton = (Button) findViewById(R.id.top_title_button);
    leftButton = (Button) findViewById(R.id.top_left_button);
    refreshButton =
        (ImageButton) this.findViewById(R.id.top_refresh_button);
    homeButton = (ImageButton) this.findViewById(R.id.top_home_button);
    headerText = (TextView) findViewById(R.id.top_header_textview);
    progressBar = (ProgressBar) findViewById(R.id.prograssbar);
    // Determinate mode, so the bar shows a set progress value rather than an endless animation.
    progressBar.setIndeterminate(false);
    progressBar.setVisibility(android.view.View.VISIBLE);
    WebSettings ws = webView.getSettings();
    // 处理横竖屏
    if (TaoBaoDaZheActivity.landscape) {
      // Orientation is fixed from TaoBaoDaZheActivity.landscape only here in onCreate, so changing
      // that flag later does not turn a running instance.
      setRequestedOrientation
          (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation
          (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    ws.setJavaScriptEnabled(true);
    ws.setSupportZoom(false);
    ws.setAppCacheEnabled(true);
    ws.setCacheMode(WebSettings.LOAD_DEFAULT);
    ws.setDomStorageEnabled(true);
    ws.setGeolocationEnabled(true);
    // The path is tied to the package name com.ixmerex.dazhe. Renaming the package would point
    // geolocation storage outside the app's data directory.
    ws.setGeolocationDatabasePath("/data/data/com.ixmerex.dazhe/databases/");
    userName = replaceStoredUser("");
    helper = new ActivityHelper();
    TelephonyManager tm =
        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    // getDeviceId needs the platform's phone-state permission; the result goes into the static
    // deviceId.
    deviceId = tm.getDeviceId();
    loadingGif.a();
    loadingGif.a(com.ant.liao.f.COVER);
    loadingGif.setVisibility(1);
    backButton.setVisibility(-1);
    backButton.setClickable(false);
    webView.setHorizontalScrollBarEnabled(false);
    Intent intent = getIntent();
    // The intent must carry a "url" extra; an empty one goes to the no-network dialog below, the
    // same as a lost connection.
    url = intent.getStringExtra("url");
    title = intent.getStringExtra("title");
    titleButton.setText(title);
    if (url.equals("")
        || !TaoBaoDaZheActivity.isNetworkAvailable(this)) {
      showNetworkErrorDialog();
    } else {
      webView.loadUrl(url);
      EventAgent.onEvent(this, "taobao");
      SharedPreferences settings = getSharedPreferences("iscome", 0);
      SharedPreferences.Editor editor = settings.edit();
      // The flag defaults to true, so a missing "iscome" entry counts as the first visit. It is
      // set to false before the toast, so the hint appears on the first successful load only,
      // until the app's preferences are cleared.
      if (settings.getBoolean("iscome", true)) {
        editor.putBoolean("iscome", false);
        editor.commit();

        Context mContext = this;
        int duration = Toast.LENGTH_LONG;

        Toast toast =
            Toast.makeText(mContext, R.string.first_taobao_note, duration);
        toast.show();
      }
    }
    webView.setWebChromeClient(new ChromeClient(this));
    webView.setWebViewClient(new ViewClient(this)); // 自定义webviewclient
    leftButton.setOnClickListener(new LeftClickListener(this));
    refreshButton.setOnClickListener(new RefreshClickListener(this));
    // home
    homeButton.setOnClickListener(new HomeClickListener(this));
    backButton.setOnClickListener(new BackClickListener(this));
    titleButton.setOnClickListener(new TitleClickListener(this));
  }

  @Override
  protected void onResume() {// 统计
    super.onResume();
    SessionAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    SessionAgent.onPause(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first down event of a press acts, so holding the key does not skip back through
    // several pages; with no history left the activity finishes with a right-slide transition.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
        overridePendingTransition(R.anim.push_right_in_noalpha,
            R.anim.push_right_out_noalpha);
      }
    }
    return false;
  }

  ProgressBar progressBar;
}
