/*
 * Static helpers shared by the launch screen and other callers: they find the running store
 * platform from the package name's suffix, load per-game strings from an assets JSON into static
 * fields, and ask a remote JSON whether the game is in its UnderReview state. Every config getter
 * fills the shared static fields through parseConfiguration on its first call, so no setup call is
 * needed first. The synchronized static methods all lock on the class, so a parse and a getter
 * never run at the same time. The platform enum also drives the channel name, class names and
 * remote keys.
 */
package com.melrevex.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PJYTools {
	public enum PJYPlatform {
		PJY_BASE, PJY_VIVO, PJY_OPPO, PJY_XIAOMI, PJY_233, PJY_HUAWEI, PJY_MEIZU, PJY_HONOR, PJY_4399
	}

	/**
	 * Only the exact SCREEN_ORIENTATION_LANDSCAPE counts; sensor or reverse landscape requests
	 * return false.
	 */
	public static boolean isLandscape(Activity activity) {
		return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	public static boolean isNeedCopyright(Activity activity) {
		if (getRunningPlatform(activity) == PJYTools.PJYPlatform.PJY_OPPO) {
			return true;
		}
		return false;
	}

	/**
	 * These fields stay null until parseConfiguration reads them, and a null field makes its
	 * getter try the parse again.
	 */
	static String gameId;
	static String age_reminder;
	static String copyrights_id;
	static String company_name;
	static String privacyPolicy;
	static String userAgreement;
	public static String TAG = "*****PJYGAMEINFOS*****";

	/**
	 * Suffixes are checked in order and the first match wins, for example a package ending in "mi"
	 * gives PJY_XIAOMI; a package with none of the listed endings gives PJY_BASE.
	 */
	public static PJYPlatform getRunningPlatform(Activity activity) {
		String currentPkgString = getPackageName(activity);
		if (currentPkgString.endsWith("vivo"))
			return PJYPlatform.PJY_VIVO;
		else if (currentPkgString.endsWith("honor"))
			return PJYPlatform.PJY_HONOR;
		else if (currentPkgString.endsWith("meta"))
			return PJYPlatform.PJY_233;
		else if (currentPkgString.endsWith("nearme.gamecenter"))
			return PJYPlatform.PJY_OPPO;
		else if (currentPkgString.endsWith("mi"))
			return PJYPlatform.PJY_XIAOMI;
		else if (currentPkgString.endsWith("mz"))
			return PJYPlatform.PJY_MEIZU;
		else if (currentPkgString.endsWith("m4399"))
			return PJYPlatform.PJY_4399;
		else if (currentPkgString.endsWith("huawei"))
			return PJYPlatform.PJY_HUAWEI;
		else {
			return PJYPlatform.PJY_BASE;
		}
	}

	public static String getPackageName(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only the root of assets is listed, and only the requested name is trimmed; a listing failure
	 * counts as not found.
	 */
	synchronized public static boolean isFileExists(Activity activity, String fileName) {
		AssetManager assetManager = activity.getAssets();
		try {
			String[] nameList = assetManager.list("");
			for (int i = 0; i < nameList.length; i++) {
				if (nameList[i].equals(fileName.trim())) {
					return true;
				}
			}
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns at once with every field untouched when the file is absent.
	 */
	synchronized public static void parseConfiguration(Activity activity) {
		if (!isFileExists(activity, "supplierconfig.json"))
			return;

		StringBuilder strBuilder = new StringBuilder();
		try {
			InputStream inputStream = activity.getAssets().open("supplierconfig.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without newlines, which JSON parsing does not need.
				strBuilder.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If reading failed the text may be empty or partial, and the JSONObject constructor then
		// throws, leaving the fields as they were.
		String jsonString = strBuilder.toString();

		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			// Keys are read in this order and getString throws on the first missing one, so fields
			// before it get values while later ones stay null.
			gameId = json.getString("gameId");
			age_reminder = json.getString("age_reminder");
			copyrights_id = json.getString("copyrights_id");
			company_name = json.getString("company_name");
			privacyPolicy = json.getString("privacyPolicy");
			userAgreement = json.getString("userAgreement");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to "8" when the config has no value, which the launch screen treats as no age
	 * image.
	 */
	synchronized public static String getAge_reminder(Activity activity) {
		if (age_reminder != null)
			return age_reminder;

		parseConfiguration(activity);

		if (age_reminder != null)
			return age_reminder;

		return "8";
	}

	/**
	 * Returns the empty string when unset; parseNetData also uses this id as the top-level key of
	 * the remote JSON.
	 */
	synchronized public static String getGameId(Activity activity) {
		if (gameId != null)
			return gameId;

		parseConfiguration(activity);

		if (gameId != null)
			return gameId;

		return "";
	}

	synchronized public static String getPrivacyPolicy(Activity activity) {
		if (privacyPolicy != null)
			return privacyPolicy;

		parseConfiguration(activity);

		if (privacyPolicy != null)
			return privacyPolicy;

		return "";
	}

	synchronized public static String getUserAgreement(Activity activity) {
		if (userAgreement != null)
			return userAgreement;

		parseConfiguration(activity);

		if (userAgreement != null)
			return userAgreement;

		return "";
	}
	
	synchronized public static String getCopyrights_id(Activity activity) {
		if (copyrights_id != null)
			return copyrights_id;

		parseConfiguration(activity);

		if (copyrights_id != null)
			return copyrights_id;

		return "";
	}
	
	synchronized public static String getCompany_name(Activity activity) {
		if (company_name != null)
			return company_name;

		parseConfiguration(activity);

		if (company_name != null)
			return company_name;

		return "";
	}

	/**
	 * Once a false result has been stored, the listener gets false at once on the calling thread
	 * and the network is never contacted again. Otherwise the request runs on a new thread and the
	 * listener is called from that thread, not the UI thread.
	 */
	public static void getUnderReviewState(Activity activity, PJYUnderReviewListener listener) {
		SharedPreferences sp = activity.getSharedPreferences("UnderReview", activity.MODE_PRIVATE);
		boolean underReview = sp.getBoolean("UnderReview", true);
		if (!underReview) {
			listener.isUnderReview(false);
			return;
		}

		new Thread() {
			public void run() {
				try {
					URL url = new URL("https://configs.example/netjson/raw/master/gameConfig.json");
					HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
					// Both timeouts are three seconds; a timeout throws, is caught below, and the
					// listener is then never called.
					httpConn.setConnectTimeout(3 * 1000);// 设置连接超时
					httpConn.setReadTimeout(3 * 1000);// 设置读取超时
					httpConn.setRequestMethod("GET");
					httpConn.setDoInput(true);
					httpConn.setDoOutput(false);
					httpConn.connect();

					int responseCode = httpConn.getResponseCode();
					// Any status other than 200 is turned into an exception so it ends in the same
					// catch, with no callback and no stored value.
					if (responseCode != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP error code" + responseCode);
					}
					InputStream inputStream = httpConn.getInputStream();

					String result = getStringByStream(inputStream);
					httpConn.disconnect();
					Log.d(TAG, "result = " +result);
					// A stored value is written only after a parsed result, so a failed request
					// leaves the preference at its default of true.
					if (result != null && listener != null) {
						boolean ret = parseNetData(activity, result);
						listener.isUnderReview(ret);

						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("UnderReview", ret);
						editor.apply();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Reads 512-char chunks as UTF-8 until end of stream; returns null if decoding or reading
	 * fails.
	 */
	private static String getStringByStream(InputStream inputStream) {
		Reader reader;
		try {
			reader = new InputStreamReader(inputStream, "UTF-8");
			char[] rawBuffer = new char[512];
			StringBuffer buffer = new StringBuffer();
			int readLength = 0;
			while ((readLength = reader.read(rawBuffer)) != -1) {
				buffer.append(rawBuffer, 0, readLength);
			}
			reader.close();
			return buffer.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up the object named by the game id, then the boolean under the current platform's key.
	 * For example, with game id "g1" on PJY_VIVO and the JSON {"g1":{"VIVO":false}} the result is
	 * false. PJY_BASE keeps the initial true, and any missing key or bad JSON also yields true.
	 */
	private static boolean parseNetData(Activity activity, String json) {
		try {
			boolean result = true;
			JSONObject jsonObject = new JSONObject(json);
			JSONObject pkgJsonObj = jsonObject.getJSONObject(getGameId(activity));

			switch (getRunningPlatform(activity)) {
			case PJY_XIAOMI:
				result = pkgJsonObj.getBoolean("XiaoMi");
				break;
			case PJY_MEIZU:
				result = pkgJsonObj.getBoolean("MeiZu");
				break;
			case PJY_233:
				result = pkgJsonObj.getBoolean("233");
				break;
			case PJY_HONOR:
				result = pkgJsonObj.getBoolean("Honor");
				break;
			case PJY_OPPO:
				result = pkgJsonObj.getBoolean("OPPO");
				break;
			case PJY_VIVO:
				result = pkgJsonObj.getBoolean("VIVO");
				break;
			case PJY_4399:
				result = pkgJsonObj.getBoolean("4399");
				break;
			case PJY_HUAWEI:
				result = pkgJsonObj.getBoolean("HuaWei");
				break;
			default:
				break;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Sets no timeouts and decodes with the platform default charset; lines are joined without
	 * newlines. Any failure returns null.
	 */
	public static String fetchJson(String jsonUrl) {
		HttpURLConnection connection = null;
		BufferedReader reader = null;

		try {
			URL url = new URL(jsonUrl);
			// 通过HttpURLConnection打开连接
			connection = (HttpURLConnection) url.openConnection();
			// 设置请求的方式
			connection.setRequestMethod("GET");

			// 通过getInputStream()方法获取HttpURLConnection对应的InputStream输入流
			InputStream in = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));

			String line = "";
			StringBuilder result = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			// The finally block still runs after this return, so the connection is disconnected
			// and the reader closed on success as well.
			return result.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Gives the class name matching the current platform; PJY_BASE gets the empty string.
	 */
	synchronized public static String getReflectionChannel(Activity activity) {
		switch (getRunningPlatform(activity)) {
		case PJY_XIAOMI:
			return "com.orange.xiaomi.PJYZChannel";
		case PJY_MEIZU:
			return "com.orange.meizu.PJYZChannel";
		case PJY_233:
			return "com.orange.game233.PJYZChannel";
		case PJY_HONOR:
			return "com.orange.honor.PJYZChannel";
		case PJY_OPPO:
			return "com.orange.oppo.PJYZChannel";
		case PJY_VIVO:
			return "com.orange.vivo.PJYZChannel";
		case PJY_4399:
			return "com.orange.m4399.PJYZChannel";
		case PJY_HUAWEI:
			return "com.orange.huawei.PJYZChannel";
		default:
			break;
		}
		return "";
	}

	synchronized public static String getReflectionAdManager(Activity activity) {
		switch (getRunningPlatform(activity)) {
		case PJY_XIAOMI:
			return "com.orange.xiaomi.PJYZAdManager";
		case PJY_MEIZU:
			return "com.orange.meizu.PJYZAdManager";
		case PJY_233:
			return "com.orange.game233.PJYZAdManager";
		case PJY_HONOR:
			return "com.orange.honor.PJYZAdManager";
		case PJY_OPPO:
			return "com.orange.oppo.PJYZAdManager";
		case PJY_VIVO:
			return "com.orange.vivo.PJYZAdManager";
		case PJY_4399:
			return "com.orange.m4399.PJYZAdManager";
		case PJY_HUAWEI:
			return "com.orange.huawei.PJYZAdManager";
		default:
			break;
		}
		return "";
	}

	/**
	 * These labels are the channel passed to the analytics preInit and init; PJY_BASE gives the
	 * empty string.
	 */
	synchronized public static String getReflectionChannelName(Activity activity) {
		switch (getRunningPlatform(activity)) {
		case PJY_XIAOMI:
			return "XIAOMI";
		case PJY_MEIZU:
			return "MEIZU";
		case PJY_233:
			return "233";
		case PJY_HONOR:
			return "HONOR";
		case PJY_OPPO:
			return "OPPO";
		case PJY_VIVO:
			return "VIVO";
		case PJY_4399:
			return "4399";
		case PJY_HUAWEI:
			return "HUAWEI";
		default:
			break;
		}
		return "";
	}
}
