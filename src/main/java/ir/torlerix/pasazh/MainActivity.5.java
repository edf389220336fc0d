package ir.torlerix.pasazh;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;

public class MainActivity extends BridgeActivity {
	private AlertDialog currentErrorDialog = null;

	private void injectDeviceInfoToWebView() {
		try {
			Bridge bridge = getBridge();
			WebView webView = bridge != null ? bridge.getWebView() : null;
			if (webView == null) {
				// WebView not ready yet; retry shortly
				new Handler(Looper.getMainLooper()).postDelayed(this::injectDeviceInfoToWebView, 700);
				return;
			}

			String ai = getAndroidIdCompat();
			String deviceModel = Build.MODEL != null ? Build.MODEL : "";
			String deviceManufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
			String versionCode = getAppVersionCodeCompat();
			String versionName = getAppVersionNameCompat();

			// Backslashes must be doubled before the quotes are escaped; otherwise the backslashes
			// added in front of the quotes would be doubled too. The results go inside
			// single-quoted JavaScript literals.
			String aiEscaped = ai.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
			String modelEscaped = deviceModel.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
			String manufacturerEscaped = deviceManufacturer.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\"", "\\\"");
			String versionCodeEscaped = versionCode.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
			String versionNameEscaped = versionName.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");

			String js = "(function(){try{" + "var info={ai:'" + aiEscaped + "',deviceModel:'"
					+ modelEscaped + "',deviceManufacturer:'" + manufacturerEscaped
					+ "',versionCode:'" + versionCodeEscaped + "',versionName:'" + versionNameEscaped
					+ "',reference:'android'};window.__pasazhDeviceInfo=info;window.__pasazhReference='android';" +

					"try{localStorage.setItem('pasazh:deviceInfo', JSON.stringify(info));}catch(e){}" +
					"try{localStorage.setItem('pasazh:reference','android');}catch(e){}" +
					"try{localStorage.setItem('reference','android');}catch(e){}" +

					"try{window.dispatchEvent(new CustomEvent('pasazh:deviceInfo',{detail:info}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:reference',{detail:{reference:'android'}}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('reference',{detail:{reference:'android'}}));}catch(e){}" +

					"try{if(window.onPasazhDeviceInfo) window.onPasazhDeviceInfo(info);}catch(e){}" +
					"try{if(window.onPasazhReference) window.onPasazhReference('android');}catch(e){}" +

					"try{document.cookie='pasazh_reference=android; Path=/; Domain=.shop.example; SameSite=Lax; Secure';}catch(e){}"
					+
					"try{document.cookie='reference=android; Path=/; Domain=.shop.example; SameSite=Lax; Secure';}catch(e){}"
					+

					"console.log('[PasazhShell] device info injected', info);" + "}catch(e){}" + "})();";

			// The script is posted so that evaluateJavascript runs on the WebView's own thread.
			webView.post(() -> {
				try {
					webView.evaluateJavascript(js, null);
				} catch (Exception ignored) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	private void fetchAndBroadcastFcmToken() {
		try {
			// The cached token is pushed first so the page has a value without waiting for
			// Firebase. Listeners may then get the same token a second time once the fresh one
			// arrives.
			String cached = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("fcm_token", null);
			if (cached != null && !cached.isEmpty()) {
				injectFcmTokenToWebView(cached);
			}

			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
				if (!task.isSuccessful())
					return;
				String token = task.getResult();
				if (token == null || token.isEmpty())
					return;

				try {
					// The token is saved before it is injected, so the next launch can replay it
					// straight away.
					getSharedPreferences("pasazh_shell", MODE_PRIVATE).edit().putString("fcm_token", token).apply();
				} catch (Exception ignored) {
				}

				injectFcmTokenToWebView(token);
			});
		} catch (Exception ignored) {
		}
	}


	public void injectFcmTokenToWebView(String token) {
		try {
			if (token == null || token.isEmpty())
				return;
			Bridge bridge = getBridge();
			WebView webView = bridge != null ? bridge.getWebView() : null;
			if (webView == null) {
				// WebView not ready yet; retry shortly
				new Handler(Looper.getMainLooper()).postDelayed(() -> injectFcmTokenToWebView(token), 700);
				return;
			}

			// Newlines are removed because the token is embedded in a single-quoted JavaScript
			// string.
			String safe = token.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
					.replace("\n", "");
			String js = "(function(t){try{" +
					"try{localStorage.setItem('pasazh:fcmToken', t);}catch(e){}" +
					"try{localStorage.setItem('fcm_token', t);}catch(e){}" +
					"window.__pasazhFcmToken=t;" +

					"var detail={token:t};" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:fcmToken',{detail:detail}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:fcm-token',{detail:detail}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('fcmToken',{detail:detail}));}catch(e){}" +


					"try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.PushNotifications){"
					+
					"try{window.Capacitor.Plugins.PushNotifications.notifyListeners&&window.Capacitor.Plugins.PushNotifications.notifyListeners('registration',{value:t});}catch(e){}"
					+
					"}}catch(e){}" +

					"try{if(window.onPasazhFcmToken) window.onPasazhFcmToken(t);}catch(e){}" +
					"console.log('[PasazhShell] FCM token injected');" +
					"}catch(e){}" +
					"})('" + safe + "');";

			webView.post(() -> {
				try {
					webView.evaluateJavascript(js, null);
				} catch (Exception ignored) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	public void injectPushReceivedToWebView(String jsonData) {
		try {
			if (jsonData == null || jsonData.isEmpty())
				return;
			Bridge bridge = getBridge();
			WebView webView = bridge != null ? bridge.getWebView() : null;
			if (webView == null)
				return;

			// There is no retry here: a push that arrives before the WebView exists is dropped.
			// Double quotes are left as they are, since the payload sits inside a single-quoted
			// literal and is handed to JSON.parse.
			String safe = jsonData.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
			String js = "(function(p){try{" +
					"var data=JSON.parse(p);" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:pushReceived',{detail:data}));}catch(e){}" +

					"try{window.dispatchEvent(new CustomEvent('pasazh:notification',{detail:data}));}catch(e){}" +
					"}catch(e){}})('" + safe + "');";
			webView.post(() -> {
				try {
					webView.evaluateJavascript(js, null);
				} catch (Exception ignored) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	private String getAndroidIdCompat() {
		try {
			String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			return id != null ? id : "";
		} catch (Exception ignored) {
		}
		return "";
	}

	private String getAppVersionCodeCompat() {
		try {
			PackageInfo info;
			// From API 28, getLongVersionCode also carries the major version bits. Older releases
			// only have the int versionCode.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
			} else {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				return String.valueOf(info.getLongVersionCode());
			}
			return String.valueOf(info.versionCode);
		} catch (Exception ignored) {
		}
		// An empty string never matches a configured version code.
		return "";
	}

	private String getAppVersionNameCompat() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName;
		} catch (Exception ignored) {
		}
		return "";
	}

	public void saveCookiesToPrefs() {
		try {
			CookieManager cm = CookieManager.getInstance();
			String cookiesApp = cm.getCookie("https://app.shop.example");
			String cookiesSeller = cm.getCookie("https://seller.shop.example");
			String cookiesBase = cm.getCookie("https://shop.example");

			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			// A host that currently has no cookies keeps its previously saved string instead of
			// being cleared.
			if (cookiesApp != null)
				editor.putString("cookies_app", cookiesApp);
			if (cookiesSeller != null)
				editor.putString("cookies_seller", cookiesSeller);
			if (cookiesBase != null)
				editor.putString("cookies_base", cookiesBase);

			editor.apply();
		} catch (Exception ignored) {
		}
	}

	private void restoreCookiesFromPrefs(CookieManager cm) {
		try {
			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
			String cookiesApp = prefs.getString("cookies_app", null);
			String cookiesSeller = prefs.getString("cookies_seller", null);
			String cookiesBase = prefs.getString("cookies_base", null);

			if (cookiesApp != null && !cookiesApp.isEmpty()) {
				// getCookie returns "a=1; b=2" style pairs, but setCookie takes one cookie per
				// call. Cookies are restored without their original path or expiry attributes.
				for (String cookie : cookiesApp.split(";")) {
					cookie = cookie.trim();
					if (!cookie.isEmpty())
						cm.setCookie("https://app.shop.example", cookie);
				}
			}

			if (cookiesSeller != null && !cookiesSeller.isEmpty()) {
				for (String cookie : cookiesSeller.split(";")) {
					cookie = cookie.trim();
					if (!cookie.isEmpty())
						cm.setCookie("https://seller.shop.example", cookie);
				}
			}

			if (cookiesBase != null && !cookiesBase.isEmpty()) {
				for (String cookie : cookiesBase.split(";")) {
					cookie = cookie.trim();
					if (!cookie.isEmpty())
						cm.setCookie("https://shop.example", cookie);
				}
			}

			// flush writes the restored cookies to persistent storage right away.
			cm.flush();
		} catch (Exception ignored) {
		}
	}

	private void performExit() {
		try {
			// The bridge's default back handling runs first; finishAffinity then closes every
			// activity in the task.
			super.onBackPressed();
		} catch (Exception ignored) {
		}

		try {
			finishAffinity();
		} catch (Exception ignored) {
		}
	}

	private boolean isUpdateRequired() {
		try {
			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
			String activeCodes = prefs.getString("active_version_codes", null);
			if (activeCodes == null || activeCodes.trim().isEmpty()) {
				return false;
			}

			String currentVersionCode = getAppVersionCodeCompat();

			try {
				// Entries may be strings or numbers: ["41",42] gives "41" and "42" after
				// String.valueOf and quote stripping. An empty array "[]" matches nothing, so
				// every version counts as needing an update.
				JSONArray arr = new JSONArray(activeCodes);
				for (int i = 0; i < arr.length(); i++) {
					String v = String.valueOf(arr.opt(i));
					v = v.replace("\"", "").trim();
					if (v.equals(currentVersionCode)) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				// Not valid JSON: treat it as a comma-separated list
				String cleaned = activeCodes.replace("[", "").replace("]", "").replace("\"", "");
				String[] parts = cleaned.split(",");
				for (String p : parts) {
					if (p.trim().equals(currentVersionCode))
						return false;
				}
				return true;
			}
		} catch (Exception ignored) {
		}
		// If anything above throws, the update gate stays open rather than blocking the app.
		return false;
	}

	private void showUpdateDialog() {
		if (isFinishing() || isDestroyed())
			return;

		new Handler(Looper.getMainLooper()).post(() -> {
			// This is checked again because the activity may have finished between posting and
			// running.
			if (isFinishing() || isDestroyed())
				return;
			try {
				LayoutInflater inflater = getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.dialog_network_error, null);

				TextView title = dialogView.findViewById(R.id.dialog_title);
				TextView message = dialogView.findViewById(R.id.dialog_message);
				TextView btnPrimary = dialogView.findViewById(R.id.dialog_btn_primary);
				TextView btnSecondary = dialogView.findViewById(R.id.dialog_btn_secondary);

				// A missing font asset leaves the default typefaces in place, and the dialog is
				// still shown.
				try {
					Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
					Typeface tfRegular = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
					Typeface tfMedium = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");

					title.setTypeface(tfBold);
					message.setTypeface(tfRegular);
					btnPrimary.setTypeface(tfBold);
					btnSecondary.setTypeface(tfMedium);
				} catch (Exception ignored) {
				}

				try {
					ImageView icon = dialogView.findViewById(R.id.dialog_icon);
					View iconWrap = dialogView.findViewById(R.id.dialog_icon_container);
					if (icon != null)
						icon.setImageResource(R.drawable.ic_dialog_error);
					if (iconWrap != null)
						iconWrap.setBackgroundResource(R.drawable.dialog_icon_bg);
				} catch (Exception ignored) {
				}

				title.setText("\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc");
				message.setText("\u0646\u0633\u062e\u0647 \u067e\u0627\u0633\u0627\u0698 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u06a9\u0627\u0631 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062f\u0627\u0631\u062f. \u0644\u0637\u0641\u0627 \u06af\u0632\u06cc\u0646\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f.");
				btnPrimary.setText("\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc");
				btnSecondary.setText("\u062e\u0631\u0648\u062c");

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(dialogView);
				// Back presses and taps outside do not close the dialog; only its buttons do.
				builder.setCancelable(false);

				AlertDialog dialog = builder.create();
				if (dialog.getWindow() != null) {
					// The window is transparent so the layout's own background shape shows.
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				}

				// Only one of these dialogs is kept on screen at a time.
				if (currentErrorDialog != null && currentErrorDialog.isShowing()) {
					try {
						currentErrorDialog.dismiss();
					} catch (Exception ignored) {
					}
				}
				currentErrorDialog = dialog;

				btnPrimary.setOnClickListener(v -> {
					try {
						String link = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("apk_direct_link", null);
						// The stored link is used unless it is null, empty or the literal text
						// "null"; otherwise the store page for this package is opened.
						String target = (link == null || link.isEmpty() || link.equals("null"))
								? "https://cafebazaar.ir/app/" + getPackageName()
								: link;
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					} catch (Exception e) {
						try {
							String fallback = "https://cafebazaar.ir/app/" + getPackageName();
							Intent f = new Intent(Intent.ACTION_VIEW, Uri.parse(fallback));
							f.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(f);
						} catch (Exception ignored) {
						}
					}
				});

				btnSecondary.setOnClickListener(v -> {
					try {
						dialog.dismiss();
					} catch (Exception ignored) {
					}
					currentErrorDialog = null;
					try {
						finishAffinity();
					} catch (Exception ignored) {
					}
					try {
						System.exit(0);
					} catch (Exception ignored) {
					}
				});

				dialog.setOnDismissListener(d -> {
					// The field is cleared only if it still points to this dialog, so that a newer
					// dialog that replaced it is not lost.
					if (currentErrorDialog == dialog) {
						currentErrorDialog = null;
					}
				});

				dialog.show();
			} catch (Exception e) {
				Log.w("PasazhUpdate", "showUpdateDialog failed " + e.getMessage());
			}
		});
	}

	private void handleBazaarExit(Runnable onComplete) {
		try {
			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);

			String bazarComment = prefs.getString("bazar_comment", null);
			// The snake_case key is read first, with the camelCase key as a fallback.
			if (bazarComment == null) {
				bazarComment = prefs.getString("bazarComment", "");
			}
			String cafebazarCodes = prefs.getString("cafebazar_version_codes", null);
			if (cafebazarCodes == null) {
				cafebazarCodes = prefs.getString("cafebazarVersionCodes", "");
			}

			if (bazarComment == null && cafebazarCodes == null) {
				onComplete.run();
				return;
			}

			String codesStr = cafebazarCodes != null ? cafebazarCodes : "";
			String commentStr = bazarComment != null ? bazarComment : "";
			boolean shouldAsk = false;

			// Asking is enabled only when the stored value, after trimming, is exactly "1".
			boolean isCommentEnabled = commentStr.trim().equals("1");

			String currentVer = getAppVersionCodeCompat();
			boolean currentInList = false;
			if (codesStr != null && !codesStr.trim().isEmpty()) {
				String[] parts = codesStr.split(",");
				for (String p : parts) {
					if (p.trim().equals(currentVer)) {
						currentInList = true;
						break;
					}
				}
			}
			shouldAsk = isCommentEnabled && currentInList;
			if (!shouldAsk) {
				onComplete.run();
				return;
			}

			// The count is looked up in this order: the snake_case key, then the camelCase key,
			// then the Flutter preferences, and finally 0.
			int askedStatus = prefs.getInt("bazaar_comment_asked", -1);
			if (askedStatus == -1)
				askedStatus = prefs.getInt("bazaarCommentAsked", -1);
			if (askedStatus == -1) {
				// Fall back to the counter kept in FlutterSharedPreferences
				try {
					SharedPreferences flutterPrefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
					if (flutterPrefs.contains("flutter.bazaarCommentAsked")) {
						askedStatus = flutterPrefs.getInt("flutter.bazaarCommentAsked", 0);
					} else if (flutterPrefs.contains("bazaarCommentAsked")) {
						askedStatus = flutterPrefs.getInt("bazaarCommentAsked", 0);
					} else {
						askedStatus = 0;
					}
				} catch (Exception ignored) {
					askedStatus = 0;
				}
			}
			// Negative stored counts are treated as 0.
			if (askedStatus < 0)
				askedStatus = 0;

			// Counts 0 and 2 just exit; counts 1 and 3 show the rating dialog; later counts never ask again
			if (askedStatus == 0 || askedStatus == 2) {
				// Stored 0 becomes 1 and the app exits; 1 becomes 2 and the dialog is shown; 2
				// becomes 3 and the app exits; 3 becomes 4 and the dialog is shown. From 4 on,
				// this method only exits. The same count is written to all three keys so that
				// every reader sees it.
				prefs.edit().putInt("bazaar_comment_asked", askedStatus + 1)
						.putInt("bazaarCommentAsked", askedStatus + 1).apply();
				try {
					getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
							.putInt("flutter.bazaarCommentAsked", askedStatus + 1).apply();
				} catch (Exception ignored) {
				}
				onComplete.run();
				return;
			}

			if (askedStatus == 1 || askedStatus == 3) {
				prefs.edit().putInt("bazaar_comment_asked", askedStatus + 1)
						.putInt("bazaarCommentAsked", askedStatus + 1).apply();
				try {
					getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
							.putInt("flutter.bazaarCommentAsked", askedStatus + 1).apply();
				} catch (Exception ignored) {
				}
				showCafeBazaarRatingDialog(onComplete);
				return;
			}

			onComplete.run();
		} catch (Exception ignored) {
			try {
				onComplete.run();
			} catch (Exception ignored2) {
			}
		}
	}
}
