package com.melrevex.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.R;
import com.umeng.commonsdk.UMConfigure;

public class PJYLaunchManager extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startactivity_layout);

		hideStatusBar();
		// hideStatusBar sets this flag only on KitKat and later, so setting it again here gives
		// full screen on older versions too.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView text = findViewById(R.id.copyrightinfo);
		
		if (PJYTools.isNeedCopyright(this)) {
			text.setText("著作权人:" + PJYTools.getCompany_name(this) + " 软作权登记号:" + PJYTools.getCopyrights_id(this));
		} else {
			text.setText("");
		}

		ImageView imgView = findViewById(R.id.snts_imgid);
		// The default "8", or any value other than "12" and "16", matches neither branch, so the
		// image keeps whatever the layout gives it.
		if (PJYTools.getAge_reminder(this).equals("12")) {
			imgView.setImageResource(R.drawable.snts_12);
		} else if (PJYTools.getAge_reminder(this).equals("16")) {
			imgView.setImageResource(R.drawable.snts_16);
		}
		
		final RelativeLayout dialog = findViewById(R.id.dialog);
		// The key defaults to true, so a fresh install with no stored key shows the dialog;
		// agreeing writes false so it never shows again.
		boolean isFirstWindow = getSharedPreferences("share", MODE_PRIVATE).getBoolean("UserAgree", true);
		if (isFirstWindow) {
			dialog.setVisibility(View.VISIBLE);
			// A listener on the mask takes its taps so they do not fall through to views beneath
			// the dialog; it only logs.
			dialog.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(PJYTools.TAG, "用户点击在用户协议界面的遮罩上");
				}
			});

			dialog.findViewById(R.id.user_agree).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The consent is saved before the dialog hides; apply writes in the
					// background, so the value is in memory at once even if the disk write is
					// still pending.
					SharedPreferences.Editor editor = getSharedPreferences("share", MODE_PRIVATE).edit();
					editor.putBoolean("UserAgree", false);
					editor.apply();
					dialog.setVisibility(View.INVISIBLE);
					Handler handler = new Handler();
					handler.postDelayed(() -> launchGame(), 2000);

				}
			});

			dialog.findViewById(R.id.user_disagree).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Declining sends the user to the home screen and then ends the process, so
					// the game never starts without consent.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					android.os.Process.killProcess(android.os.Process.myPid());    //获取PID 
					System.exit(0);
				}
			});

			SpannableString spanStr = new SpannableString("我们将严格遵守相关的法律法规保护您的个人信息。在您进入游戏之前，请您仔细阅读并点击同意《隐私政策》和《用户协议》。\n在你同意的情况下，我们可能会申请以下权限\n\n*读写外置存储器：以便保存您当前的游戏数据\n\n*设备信息：以便精准识别设备、保证账号安全性、防止欺诈作弊、数据关联分析、故障排查和性能监测\n");

			// Offsets 43 to 49 cover the first bracketed title with its brackets, and 50 to 56 the
			// second; any edit to the text before them must move both ranges.
			spanStr.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(PJYTools.getPrivacyPolicy(PJYLaunchManager.this));
					intent.setData(content_url);
					startActivity(intent);
				}
			}, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			spanStr.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(PJYTools.getUserAgreement(PJYLaunchManager.this));
					intent.setData(content_url);
					startActivity(intent);
				}
			}, 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView protocolText = dialog.findViewById(R.id.protocol_text2);
			protocolText.setText(spanStr);
			// Without LinkMovementMethod the ClickableSpans get no taps and the titles do not open
			// their URLs.
			protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			Handler handler = new Handler();
			handler.postDelayed(() -> launchGame(), 1500);
		}
		//预初始化SDK，正式初始化在launchGame中进行
		UMConfigure.preInit(this, PJYTools.getGameId(this), PJYTools.getReflectionChannelName(this));
	}

	/**
	 * Hides both the status bar and the navigation bar, but only on KitKat and later; older
	 * versions rely on the fullscreen flag alone.
	 */
	public void hideStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			View decorView = window.getDecorView();
			int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
		}
	}

	/**
	 * Runs after the consent path or the returning-user timer, doing the full analytics init with
	 * the same game id and channel name passed to preInit.
	 */
	private void launchGame() {
		UMConfigure.init(PJYLaunchManager.this,
				PJYTools.getGameId(PJYLaunchManager.this), PJYTools.getReflectionChannelName(PJYLaunchManager.this), UMConfigure.DEVICE_TYPE_PHONE, "");
		Class<?> clazz;
		try {
			// Classes are looked up by name at run time; if the first is not in the build, loading
			// throws and the second is tried, and if both fail nothing is started and the splash
			// stays.
			clazz = this.getClassLoader().loadClass("com.lynx.boot.LynxActivity");
			startActivity(new Intent(PJYLaunchManager.this, clazz));
		} catch (Exception e1) {
			try {
				clazz = this.getClassLoader().loadClass("com.orange.sdktest.MainActivity");
				startActivity(new Intent(PJYLaunchManager.this, clazz));
			} catch (Exception e2) {
			}
		}
	}
}
