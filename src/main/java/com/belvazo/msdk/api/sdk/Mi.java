/*
 * Connects the Xiaomi game-center SDK (MiCommplatform) to the Platform base for init, login,
 * payment and exit. Xiaomi callbacks only post a Message; miLoginHandler and miPayHandler turn
 * each result code into onSuccess or onFailture, with 205 for user cancellation and 203 for other
 * failures. A login result of code 0 is not reported directly: loginToService first verifies the
 * session with the game server and reports through the shared listener field. payPlatform reads
 * the role values that submitRoleInfo stores in userMap.
 */
package com.belvazo.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

/**
 * 小米SDK
 */
public class Mi extends Platform {
	
	/**
	 * Set only when login returns code 0, then sent as "puid" in the server verification payload.
	 */
	private String miUid = null;// 小米用户ID
	/**
	 * Recreated for each payment so role fields from an earlier purchase cannot carry over;
	 * miBundle writes into it.
	 */
	private Bundle mBundle;

	/**
	 * @param act
	 * @param initBean 初始化配置信息
	 * @param initListener 初始化回调监听器
	 */
	public Mi(Context act, InitBean initBean,
			SQResultListener initListener) {
		super(act, initBean, initListener);
		BelvaZoCore.sendLog("初始化完成");
	}

	@Override
	protected void initPlatform() {
		// runOnUiThread runs at once only on the UI thread, so if called from another thread,
		// onSuccess below can fire before requestManager is assigned.
		this.init();
		if (initListener != null) {
			initListener.onSuccess(new Bundle());
		} else {
			System.err.println("SQ initListener is NULL!");
		}

	}
	
	/**
	 * 初始化
	 */
	private void init() {
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// A failure is only printed; requestManager keeps its previous value.
				try {
					requestManager = new MRequestManager(context);
					BelvaZoCore.sendLog("初始化信息：id:"+Platform.init.getAppid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void loginPlatform(final SQResultListener loginListener) {
		upingData25g = false;
		// Kept in the field because miLoginHandler and loginToService report to it later.
		listener = loginListener;
		MiCommplatform.getInstance().miLogin((Activity)context, new OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(int code, MiAccountInfo info) {
				BelvaZoCore.sendLog("调用登录接口:小米登录完成，开始处理逻辑");
				// The code goes in what and the account in obj, so the handler processes the
				// result on the thread whose Looper created it.
				Message msg = new Message();
				msg.what = code;
				msg.obj = info;
				miLoginHandler.sendMessage(msg);
			}
		});
	}
	
	@Override
	public void login(Context context, SQResultListener listener) {
		super.login(context, listener);
	}

	//小米登录接口回调
		private Handler miLoginHandler = new Handler() {

			/**
			 * 根据渠道提供的登陆接口回调值，给游戏返回相应的值
			 * -12 登陆取消
			 * -102 登陆失败
			 * -18006 登陆正在进行中
			 */
			@Override
			public void dispatchMessage(Message msg) {
				// No handleMessage override exists, so this adds nothing; the switch below does
				// all the work.
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 0:

					// Only code 0 carries a usable account; the numeric uid is stored as text,
					// e.g. 12345 becomes "12345".
					MiAccountInfo info = (MiAccountInfo) msg.obj;
					miUid = String.valueOf(info.getUid());
					String ptoken = info.getSessionId();
					// Login success is not reported here; it waits for the server check.
					loginToService(miUid, ptoken);
					break;
				// This case and -102 both return 203 and differ only in the log text.
				case -18006:
					listener.onFailture(203, "登录正在进行中");
					BelvaZoCore.sendLog("登录回调监听：登录正在进行中，返回203");
					break;
				case -102:
					listener.onFailture(203, "登录失败");
					BelvaZoCore.sendLog("登录回调监听：小米内部登录失败，返回code:" + msg.what);
					break;
				case -12:// 取消登录
					listener.onFailture(205, "取消登录");
					BelvaZoCore.sendLog("登录回调监听：取消登录，返回205");
					break;
				default:
					listener.onFailture(203, "登录失败");
					BelvaZoCore.sendLog("登录回调监听：小米内部登录失败，返回203");
					break;
				}
			}
			
		};
	
	/**
	 * 登陆游戏服务器接口
	 * @param puid
	 * @param ptoken
	 */
	private void loginToService(String puid, String ptoken){
		HashMap<String, String> loginMap = new HashMap<String, String>();
		// Reads the miUid field, which the handler set just before the call, so it holds the same
		// value as puid.
		loginMap.put("puid", miUid);

		// pdata参数说明：json格式，包含小米用户ID
		String pdata = mapToJson(loginMap);
        // Builds a fresh MRequestManager rather than using the requestManager field.
        new MRequestManager(context).verifyTokenRequst(pdata, ptoken, new MRequestCallBack() {
			
			@Override
			public void onRequestSuccess(String content) {
				upingData25g = false;
				loginSuccessCallBack(content, listener);
			}
			
			@Override
			public void onRequestError(String errorMsg) {
				upingData25g = false;
				// Any server or network error becomes failure 203.
				listener.onFailture(203, "网络错误");
			}
		}, true);
	}
	
	

	@Override
	protected void payPlatform(Context ctx, String dorderId, String dproductId,
			String dcpOrderId, String dserverId, String dserverName,
			String dremark, String droleId, String droleName, int drolelevel,
			float dpayTotal, int dmoneyName, String moid, String data,
			final SQResultListener payListener) {

		MiBuyInfo miBuyInfo = new MiBuyInfo();
		// moid is also passed as cpUserInfo, so both Xiaomi fields carry the same order reference.
		miBuyInfo.setCpOrderId(moid);
		
		miBuyInfo.setCpUserInfo(moid);// 用于回调的用户信息，CP可以将转来的moid等信息放在这里 
		// The cast drops the fraction, e.g. 6.99 becomes 6.
		miBuyInfo.setAmount((int) dpayTotal);
		mBundle = new Bundle();
		miBundle("balance", userMap.get("balance"));
		miBundle("vip", userMap.get("vipLevel"));
		miBundle("lv", userMap.get("roleLevel"));
		miBundle("partyName", userMap.get("partyName"));
		miBundle("roleName", userMap.get("roleName"));
		miBundle("roleId", userMap.get("roleId"));
		miBundle("serverName", userMap.get("serverName"));
		if (mBundle != null)
		{
			miBuyInfo.setExtraInfo(mBundle);// 设置道具信息
		}
		// If miUniPay throws, payListener hears a failure.
		try {
			// If ctx is not an Activity, the cast throws inside the try and the catch reports
			// failure.
			MiCommplatform.getInstance().miUniPay(((Activity)ctx), miBuyInfo, new OnPayProcessListener() {
				
				public void finishPayProcess(int code) {
					Message msg = new Message();
					msg.what = code;
					// Each payment's listener travels in its own Message, so results do not depend
					// on a shared field.
					msg.obj = payListener;
					miPayHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			payListener.onFailture(203, "购买失败，请稍后重试");
		}
	}
	
	Handler miPayHandler = new Handler() {
		/**
		 * 根据小米的回调状态返回相应的处理
		 * -18003 支付失败
		 * -18004 取消支付
		 * -18006 正在支付中
		 */
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			SQResultListener payListener = (SQResultListener) msg.obj;
			// Cleared for every code, whether the payment succeeds or fails.
			upingData25g = false;
			BelvaZoCore.sendLog("MI 支付返回code:"+msg.what);
			switch (msg.what) {
			case 0:
				payListener.onSuccess(new Bundle());
				break;
			case -18003:
				payListener.onFailture(203, "购买失败，请稍后重试");
				break;
			case -18006:
				payListener.onFailture(203, "当前有交易正在进行中");
				break;
			case -18004:
				payListener.onFailture(205, "用户取消了购买");
				break;
			default:
				payListener.onFailture(203, "购买失败，请稍后重试");
				break;
			}
			
		}
		
	};

	@Override
	public void logout(final Context ctx, final SQResultListener listener) {
		MiCommplatform.getInstance().miAppExit((Activity)ctx, new OnExitListner() {

			public void onExit(int errorCode) {
				Log.e("errorCode===", "" + errorCode);
				// Only 10001 counts as success; any other code is reported as 203 with the code
				// appended to the message.
				if (errorCode == 10001) {
					listener.onSuccess(new Bundle());
				} else {
					listener.onFailture(203, "退出游戏失败"+" : " + errorCode);
				}
			}
		});
	}
	
	@Override
	public void showExitDailog(Context cxt,
			SQResultListener sqResultListener) {
		super.showExitDailog(cxt, sqResultListener);
		// Runs the base exit dialog and then always calls miAppExit through logout.
		logout(cxt, sqResultListener);
	}

	/**
	 * Ignored here; changeAccount reruns the login flow instead.
	 */
	@Override
	public void setSwitchAccountListener(SQResultListener swListener) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void changeAccount(final Context ctx, final SQResultListener listener){
		// Account switching reuses login, so its results go through the same handler codes.
		login(ctx, listener);
	}
	
	@Override
	public void submitRoleInfo(HashMap<String, String> infos) {
		// Stores the map itself; payPlatform reads roleLevel, vipLevel and the other fields from
		// it.
		this.userMap = infos;
	}
	
	private void miBundle(String name, String content){
		// Null or empty values are printed and left out, so the key is missing from the extra info
		// rather than empty.
		if(content == null || content.equals("")){
			System.out.println("传入的key:" + name + "传入的value:" + content);
		}else{
			mBundle.putString(name, content);
		}
	}
}
