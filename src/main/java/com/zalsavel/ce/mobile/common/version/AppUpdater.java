/*
 * Checks the server for a newer build of the running app and leads the user through getting it.
 * checkForUpdate reads the package name and version code, and requestUpdateInfo posts them through
 * AppUpdateApi. The asynchronous success callback parses the detail list, then
 * handleUpdateResponse picks the download URL and shows a required, optional or up-to-date dialog.
 * Accepting the update dialog runs startUpdate, which opens the URL in a browser or downloads the
 * APK and hands it to the installer. All state is static, so getInstance must be given a live
 * Activity before checkForUpdate.
 */
package com.zalsavel.ce.mobile.common.version;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.FileUtil;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.common.version.vo.AppUpdateRequestVo;
import com.zalsavel.ce.mobile.common.version.vo.AppUpdateResponseDetailVo;
import com.zalsavel.ce.mobile.common.version.vo.AppUpdateResponseVo;
import com.google.gson.internal.LinkedTreeMap;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.app.AlertDialogFragment;

import retrofit2.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class AppUpdater extends Activity {
	/*
	 * 업데이트 프로세스를 실행할 Activity.
	 */
	static Activity activity;
	/**
	 * Cached instance returned by getInstance; the constructor is private, so this is the only way
	 * to obtain one.
	 */
	static AppUpdater instance;
	private static AppUpdateApi updateApi;
	/*
	 * 업데이트할 앱을 식별하기 위한 패키지명.
	 */
	private static String packageName;
	/*
	 * 현재 앱의 버전 코드.
	 */
	private static int versionCode;
	/**
	 * Fixed at "1" by the static block and sent as the major version in every request, unlike
	 * versionCode, which comes from the installed package.
	 */
	private static String majorVersion;
	/*
	 * 사용자가 업데이트 버튼을 클릭 했을 때, 새로운 버전 APK파일을 다운 받기 위한 Download URL.
	 */
	private static String downloadUrl;
	/*
	 * Server로부터 받은 응답 값을 담기 위한 Vo.
	 */
	private static AppUpdateResponseVo updateResponseVo;
	/*
	 * AppUpdateResponseDetailVo 리스트.
	 */
	private static List<AppUpdateResponseDetailVo> appUpdateResponseDetailVoList;
	/**
	 * Never changed in the code shown, so startUpdate takes the in-app download branch.
	 */
	private boolean openInBrowser = false;
	public static String appName;
	public static String apkFileName;


	static {
		majorVersion = "1";
		appName = "CelloMobile";
		apkFileName = "CelloMobileUpdate";
	}

	/**
	 * Creates the Retrofit service from the client registered under "adm"; all update requests go
	 * through this one proxy.
	 */
	private AppUpdater(Activity activity) {
		AppUpdater.activity = activity;
		updateApi = RetrofitClientManager.getRetrofit("adm").create(AppUpdateApi.class);
	}

	/**
	 * The Activity is always replaced first, so later dialogs attach to the most recent caller.
	 * When a non-null Activity is given and an instance exists, that instance is reused; otherwise
	 * a new one is built.
	 */
	public static AppUpdater getInstance(Activity activity) {
		AppUpdater.activity = activity;
		if (instance != null && AppUpdater.activity != null) {
			return instance;
		}
		instance = new AppUpdater(activity);
		return instance;
	}

	/**@deprecated  use getInstance(Activity refActivity) instead*/
	@Deprecated
	public static AppUpdater getInstance(Activity refActivity, CelloCallWrapper.CallListener callListener){
		return getInstance(refActivity);
	}

	/*
	 * Deploy Type에 따른 다운로드 Url 반환.
	 */
	private String resolveDeployUrl(AppUpdateResponseDetailVo appUpdateResponseDetailVo) {
		// Deploy type 0 sends the stored URL through StringUtil.convertUrl; every other type uses
		// the URL exactly as received.
		if (appUpdateResponseDetailVo.getAppDeployType() == 0) {
			return StringUtil.convertUrl(appUpdateResponseDetailVo.getAppDeployUrl());
		}
		return appUpdateResponseDetailVo.getAppDeployUrl();
	}

	/**
	 * 안드로이드에서 사용되는 AppUpdateResponseDetailVo List 형식으로 Parsing.
	 */
	private List<AppUpdateResponseDetailVo> parseUpdateDetails(List<Object> appUpdateResponseDetailVoList) {
		// An empty list is returned when the server sends no details, so later loops simply find
		// no match.
		List<AppUpdateResponseDetailVo> appUpdateResponseDetailVoListForParse = new ArrayList();
		if (appUpdateResponseDetailVoList != null) {
			for (int i = 0; i < appUpdateResponseDetailVoList.size(); i++) {
				// Gson turns untyped list elements into LinkedTreeMap, so each detail is read by
				// key. A missing key or text that is not an integer throws here, and the success
				// callback ends before any dialog is shown.
				LinkedTreeMap detailMap =
						(LinkedTreeMap) appUpdateResponseDetailVoList.get(i);
				AppUpdateResponseDetailVo appUpdateResponseDetailVo =
						new AppUpdateResponseDetailVo();
				appUpdateResponseDetailVo.setAppVersion(Integer
						.parseInt(detailMap.get("minorVer").toString()));
				appUpdateResponseDetailVo.setAppDeployType(Integer
						.parseInt(detailMap.get("deployTyp").toString()));
				appUpdateResponseDetailVo.setAppDeployUrl(detailMap
						.get("deployUrl").toString());
				appUpdateResponseDetailVoListForParse
						.add(appUpdateResponseDetailVo);
			}
		}
		return appUpdateResponseDetailVoListForParse;
	}

	private void showUpdateDialog(boolean isRequired) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(AlertDialogFragment dialog) {
				dialog.dismiss();
				startUpdate();
			}

			@Override
			public void onNegativeActionClicked(AlertDialogFragment dialog) {
				dialog.dismiss();
			}
		};
		builder.message(activity.getString(R.string.app_update_exist)).title(activity.getString(R.string.app_update)).positiveAction(activity.getString(R.string.common_update));
		// A required update shows no "later" button. With setCancelable(false) below, the dialog
		// can only close through the update action.
		if(!isRequired) {
			builder.negativeAction(activity.getString(R.string.common_later));
		}
		AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(builder);
		dialogFragment.setCancelable(false);
		// commitAllowingStateLoss lets the dialog be added even when the response arrives after
		// the Activity has saved its state.
		activity.getFragmentManager().beginTransaction().add(dialogFragment, "AppUpdate").commitAllowingStateLoss();
	}

	/**
	 * 서버에 최신 버전 정보를 요청.
	 */
	private void requestUpdateInfo(final boolean showRecentVersionAlert, final boolean showUpdateDialog) {
		// The request is built from the values checkForUpdate just stored. The response arrives
		// later in the callback, so this method returns before any dialog appears.
		Call<AppUpdateResponseVo> call = updateApi.requestAppUpdate(buildUpdateRequest());
		new CelloCallWrapper<AppUpdateResponseVo>().setCall(call).setSuccessListener(new CelloCallWrapper.SuccessListener<AppUpdateResponseVo>() {
			@Override
			public void onSuccess(AppUpdateResponseVo response) {
				if(response==null) {
					Log.e("AppUpdater", "Response Vo is null");
				} else {
					// The response and parsed details are stored in static fields first, because
					// handleUpdateResponse reads them from there rather than taking parameters.
					updateResponseVo = response;
					appUpdateResponseDetailVoList = parseUpdateDetails(updateResponseVo.getAppUpdateResponseDetailVoList());
					handleUpdateResponse(showRecentVersionAlert, showUpdateDialog);
				}
			}

		}).execute();
	}

	private void handleUpdateResponse(boolean showRecentVersionAlert, boolean showUpdateDialog) {
		// Example: with versionCode 5, deploy version 7 and minimum version 6, the required dialog
		// is shown. With minimum 4, the optional prompt appears only if showUpdateDialog is true.
		// With deploy version 5, only the optional up-to-date notice can appear.
		int newVersion = updateResponseVo.getDeployAppVersion();
		int minimumVersion = updateResponseVo.getMinimumAppVersion();
		if (newVersion > versionCode) {
			// Only the detail whose version equals the deploy version supplies the URL. If none
			// matches, downloadUrl keeps the empty value set by checkForUpdate.
			for (int j = 0; j < appUpdateResponseDetailVoList.size(); j++) {
				if (newVersion == appUpdateResponseDetailVoList.get(j).getAppVersion()) {
					downloadUrl = resolveDeployUrl(appUpdateResponseDetailVoList.get(j));
					break;
				}
			} if (minimumVersion > versionCode) {
				showRequiredUpdateDialog();
			} else if (showUpdateDialog) {
				promptUpdate();
			}
		} else if (showRecentVersionAlert) {
			showLatestVersionDialog();
		}
	}

	/*
	 * API 호출을 위한 Request Data 설정.
	 */
	private AppUpdateRequestVo buildUpdateRequest() {
		AppUpdateRequestVo firstRequestVo = new AppUpdateRequestVo();
		firstRequestVo.setAppNm(packageName);
		// The OS type is sent as the fixed value 0 on every request.
		firstRequestVo.setOsTyp(0);
		firstRequestVo.setCurrentAppMajorVer(majorVersion);
		firstRequestVo.setCurrentAppMinorVer(versionCode);
		return firstRequestVo;
	}

	/*
	 * 앱을 업데이트해야만 사용할 수 있는 상황일 때 Pop-Up Dialog.
	 */
	private void showRequiredUpdateDialog() {
		showUpdateDialog(true);
	}

	/*
	 * 현재 앱의 버전이 최신일 때, 알려주는 Pop-Up.
	 */
	private void showLatestVersionDialog() {
		// Both handlers only delegate to the builder's default behaviour, and a single OK button
		// is configured.
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(AlertDialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
			}

			@Override
			public void onNegativeActionClicked(AlertDialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
			}
		};
		builder.message(activity.getString(R.string.app_update_recent)).title(activity.getString(R.string.app_update)).positiveAction(activity.getString(R.string.common_ok));
		AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(builder);
		activity.getFragmentManager().beginTransaction().add(dialogFragment, "LatestApp").commitAllowingStateLoss();
	}

	/**
	 * Newer Version 앱 다운로드 후 설치 Process 시작.
	 */
	private void startUpdate() {
		try {
			if (openInBrowser) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(downloadUrl));
				activity.startActivity(i);
			} else {
				new AsyncTask() {
					ProgressDialog progressDialog = new ProgressDialog(activity, R.style.Base_Theme_AppCompat_Dialog);

					protected File downloadApk(String... params) {
						File file = null;
						try {
							// Uses whatever downloadUrl holds when the user accepts the dialog.
							URL url = new URL(downloadUrl);
							URLConnection connection = url.openConnection();
							// Only the connect phase is limited to 10 seconds.
							connection.setConnectTimeout(10000);
							connection.setUseCaches(false);
							connection.connect();
							double sum = 0;
							// getContentLength returns -1 when the server sends no length, which
							// is why progress is guarded by fileSize > 0.
							double fileSize = connection.getContentLength();
							file = FileUtil.getPublicFile(Environment.DIRECTORY_DOWNLOADS, appName, apkFileName, "apk");
							try (FileOutputStream outStream = new FileOutputStream(file);
								 InputStream inStream = connection.getInputStream()) {
								byte[] buf = new byte[1024];
								int pre = 0;
								int len = 0;
								while ((len = inStream.read(buf)) > 0) {
									outStream.write(buf, 0, len);
									sum += len;
									// 100번 읽을 때마다 진행률 갱신 (크기를 모르면 갱신하지 않음)
									if (pre++ == 100) {
										pre = 0;
										if (fileSize > 0) publishProgress(new Integer[]{(int) (sum / fileSize * 100)});
									}
								}
							}
						} catch (Exception e) {
							Log.e("AppUpdater", StringUtil.getStackTrace(e));
							// Any failure, including a partial download, yields null, so
							// onDownloaded skips the install.
							file = null;
						}
						return file;
					}

					protected void updateProgress(Integer... progress) {
						progressDialog.setProgress(progress[0]);
					}

					protected void onDownloaded(File file) {
						// The dialog is dismissed only while the Activity is alive, because
						// dismissing it on a finished Activity can throw.
						if (activity != null && !activity.isFinishing()) {
							progressDialog.dismiss();
						}
						if (file != null) {
							installApk(file);
						}
					}

					// The raw AsyncTask signatures forward to typed helpers: downloadApk runs off
					// the main thread, while the other methods run on the main thread.
					@Override
					protected Object doInBackground(Object[] params) { return downloadApk((String[]) params);	}
					@Override
					protected void onPostExecute(Object o) { onDownloaded((File) o); }
					@Override
					protected void onPreExecute() {
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setTitle(activity.getString(R.string.app_update));
						progressDialog.setMessage(activity.getString(R.string.app_downloading));
						progressDialog.setCancelable(false);
						progressDialog.show();
					}
					@Override
					protected void onProgressUpdate(Object[] args) { updateProgress((Integer[]) args); }
				}.execute(new String[0]);
			}
		} catch (Exception e) { Log.e("AppUpdater", StringUtil.getStackTrace(e)); }
	}

	public void promptUpdate() {
		showUpdateDialog(false);
	}

	protected void installApk(File file) {
		Uri uri = Uri.fromFile(file);
		try {
			Intent promptInstall = new Intent(Intent.ACTION_VIEW);
			promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
			activity.startActivity(promptInstall);
			// The calling Activity is finished once the installer has been launched.
			activity.finish();
		} catch (Exception e) { Log.e("AppUpdater ApkInstaller", StringUtil.getStackTrace(e)); }
	}

	public void setDownloadUrl(String url) {
		// Always passes the URL through convertUrl, whatever its deploy type. checkForUpdate
		// resets this value, so a call to this method before a check is overwritten.
		downloadUrl = StringUtil.convertUrl(url);
	}

	public void checkForUpdate(boolean showRecentVersionAlert){
		// Shows the optional update prompt by default.
		checkForUpdate(showRecentVersionAlert,true);
	}

	public void checkForUpdate(boolean showRecentVersionAlert, boolean showUpdateDialog) {
		try {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
			// Previous results are cleared before the new request. If the package lookup throws,
			// the request still goes out with the earlier packageName and versionCode.
			downloadUrl = "";
			updateResponseVo = new AppUpdateResponseVo();
			appUpdateResponseDetailVoList = new ArrayList();
			packageName = packageInfo.packageName;
			versionCode = packageInfo.versionCode;
		} catch(Exception e) { Log.e("AppUpdater", StringUtil.getStackTrace(e)); }
		requestUpdateInfo(showRecentVersionAlert, showUpdateDialog);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 0 is PackageManager.PERMISSION_GRANTED, so the optional prompt appears only when the
		// first requested permission was granted.
		if ((grantResults.length > 0) && (grantResults[0] == 0)) { promptUpdate(); }
	}
}
