package com.garnorio.ccpay.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.model.MoneyPay;
import com.garnorio.ccpay.user.session.UserSession;

/**
 * Web view screen that loads the URL from the "httpUrl" extra with session query parameters
 * appended, under the "title" extra or the default help string. It shows load progress in a
 * progress bar, spins the refresh icon while reloading and lets the page pick an image through the
 * system chooser. It exposes a JavaScript object whose toRecharge opens the top-up screen. Back
 * moves through web history before closing the activity. onCreate must build the URL before
 * initViews, which loads it.
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	ProgressBar progressBar;
	private String url;
	private String title;
	private Animation loadingAnimation;

	ImageView refreshButton;
	/**
	 * Pending callback from the page's file picker, held between chooseFile and onActivityResult
	 * and cleared once a value is delivered.
	 */
	private ValueCallback<Uri> uploadMessage;

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		webView = (WebView) this.findViewById(R.id.webView);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);

		loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.img_bar_loading);
		progressBar = (ProgressBar) this.findViewById(R.id.myProgressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		((TextView) this.findViewById(R.id.title)).setText(TextUtils
				.isEmpty(title) ? getString(R.string.help) : title);
		webView.setWebChromeClient(new android.webkit.WebChromeClient() {

			// These are not overrides; WebChromeClient on older Android versions calls these
			// methods by name, so each variant routes to chooseFile.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				chooseFile(uploadMsg);
			}

			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {
				chooseFile(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				chooseFile(uploadMsg);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The spin stops only at 100, so a load that never reaches 100 leaves the icon
				// spinning.
				if (newProgress == 100) {
					// 停止刷新动画
					refreshButton.clearAnimation();
				}
				Log.i("aa", newProgress + "");
				// The bar is hidden at 100 and visible at any lower value.
				progressBar.setVisibility(newProgress == 100 ? View.GONE
						: View.VISIBLE);
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new BrowserWebViewClient(this));
		// 添加js交互接口类
		JavascriptInterface jsInterface = new JavascriptInterface(this);
		// Page scripts reach the interface as window.ccpayJs.
		webView.addJavascriptInterface(jsInterface, jsInterface.getJsName());
		webView.loadUrl(url);
	}

	// 打开系统的图片选择器
	final void chooseFile(ValueCallback<Uri> uploadMsg) {
		uploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		// Request code 1 is the one onActivityResult matches.
		startActivityForResult(Intent.createChooser(i, "File Chooser"),
				1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && uploadMessage != null) {
			// A cancelled or empty result delivers null so the page's pending chooser is released;
			// clearing the field afterwards keeps a later result from reusing it.
			uploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
			uploadMessage = null;
		}
	}

	// 用来拼接url请求的参数query
	public String buildQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append("&apiKey=android_payment_sdk");
		builder.append("&authorization_token="
				+ UserSession.getToken());
		builder.append("&current_user_id=" + UserSession.getUserId());
		builder.append("&package_name=com.garnorio.ccpay");
		builder.append("&version_name=" + getString(R.string.sdk_versionName));
		return builder.toString();
	}
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.refresh) {
			refreshButton.startAnimation(loadingAnimation);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("httpUrl");
		title = getIntent().getStringExtra("title");
		String query = buildQuery();
		// A missing or empty url is left unchanged, with no query added.
		if (!TextUtils.isEmpty(url)) {
			url = url.indexOf("?") != -1 ? url + query : (url + "?" + query);
		}
		// The layout must be set before initViews, which looks up its views.
		setContentView(R.layout.browser_web_view);
		initViews();
	}

	public class JavascriptInterface {

		private Activity activity;

		public JavascriptInterface(Activity activity) {
			this.activity = activity;
		}

		public String getJsName() {
			return "ccpayJs";
		}

		/**
		 * On Android 4.2 and later only methods with this annotation can be called from page
		 * scripts.
		 */
		@android.webkit.JavascriptInterface
		public void toRecharge() {
			MoneyPay.openTopUp(activity);
		}
	}

}
