/*
 * Adapts the BelvaZoCore SDK to the BasePlatform interface. Game requests become SDK calls, and
 * SDK results come back as numeric KYPlatform.callback events. Init starts only from initSDK,
 * which posts callInit to the main thread; callInit in turn posts bzSdkInit, and bzSdkInit also
 * registers the switch-account and back-to-game listeners. Login state is shared through
 * _needShowLogin and loginRet, which decide whether showLogin opens a fresh login, replays a
 * cached switch-account result, or asks the SDK to change account. sendData and showPayPage unpack
 * positional string arrays, and getValue exposes the cached credentials by key.
 */
package com.fenrelia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;

import java.util.HashMap;

@SuppressLint("ShowToast")
public class XQSDKPlatform extends BasePlatform {
    
    private final static String TAG = null;
    /**
     * _initComplete and _needInited must both be true before chkComplete reports success. The SDK
     * callback sets the first and the game's initSDK call sets the second.
     */
    private Boolean _initComplete = false;
    /**
     * Starts false, so initSDK starts nothing until onCreate has run.
     */
    private Boolean _initFailed = false;
    private Boolean _needInited = false;
    /**
     * Starts true, so the first showLogin opens the SDK login. Every assignment in this class sets
     * it to false and none sets it back to true, so later calls take the cached-result or
     * change-account path.
     */
    private Boolean _needShowLogin = true;
    private Boolean _needChangeAccount = false;
    String CommonSDK_AppID = "";
    /**
     * Holds the query string built by the switch-account listener until showLogin hands it over
     * once with callback 143. loginOut and the back-to-game listener discard it.
     */
    private String loginRet = null;
    private String sdk_token = "";
    private String sdk_channelId = "";
    private String sdk_gid = "";
    private String sdk_pid = "";
    /**
     * nowDiamond and the two totals keep the last setPlayerInfo report whose params[13] was not
     * "0". nowDiamond is sent as the balance in every role report.
     */
    private String nowDiamond = "0";
    private String AllChongZhi = "0";
    private String AllXiaoFei = "0";

    @Override
    public int getSDKId() {
        // Parses sdkidConfig.txt on every call, so the file must hold a plain integer or
        // Integer.parseInt throws NumberFormatException. It is called each time a login string is
        // built or sdk_id is read.
        return Integer.parseInt(Utils.getTxt("sdkidConfig.txt"));
    }

    @Override
    public Boolean isDebug() {
        return true;
    }

    @Override
    public String getSdkSuffix(String[] params) {
        // Returns the fixed suffix whatever params holds.
        return "37";
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle hook runs the base class first, then forwards the same event to
		// BelvaZoCore.
		super.onActivityResult(requestCode, resultCode, data);
		BelvaZoCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    BelvaZoCore.getInstance().onDestroy();
	}

	@Override
	public void onRestart() {
	    super.onRestart();
	    BelvaZoCore.getInstance().onRestart();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    BelvaZoCore.getInstance().onPause();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    BelvaZoCore.getInstance().onResume();
	}

	@Override
	public void onStop() {
	    super.onStop();
	    BelvaZoCore.getInstance().onStop();
	}

	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    BelvaZoCore.getInstance().onNewIntent(intent);
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // _initFailed doubles as a "not started yet" flag: setting it here lets the next initSDK
        // call start SDK init, and callInit clears it so init starts once per creation, and again
        // only after it fails.
        _initFailed = true;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        BelvaZoCore.getInstance().onStart();
    }
    
    private void callInit() {
        // Once this runs, further initSDK calls start nothing until onFailture sets the flag
        // again. An init that is pending or has succeeded is therefore not restarted.
        _initFailed = false;
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                bzSdkInit();
                return false;
            }
        });
    }

    private void bzSdkInit() {

    	// Init is only started from initSDK, which sets _needInited first, so a success here
    	// reaches callback 141 through chkComplete.
    	BelvaZoCore.getInstance().init(_app,CommonSDK_AppKey, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                _initFailed = false;
                _initComplete = true;
                chkComplete();
            }

            @Override
            public void onFailture(int i, String s) {
                // Setting _initFailed lets a later initSDK call start init again.
                _initFailed = true;
                KYPlatform.callback(142, "");
            }
        });
        
        // These listeners are registered right after init is requested, and again each time
        // bzSdkInit runs after a failure.
        BelvaZoCore.getInstance().setSwitchAccountListener(new SQResultListener() {
			
			@Override
			public void onSuccess(Bundle bundle) {
                // Clearing _needShowLogin and filling loginRet makes the next showLogin return
                // this account with callback 143 instead of opening a login screen.
                _needShowLogin = false;
                KYPlatform.callback(149, "");
				sdk_gid = bundle.getString("gid");
            	sdk_pid = bundle.getString("pid");
            	sdk_token = bundle.getString("token");
            	sdk_channelId = Utils.getTxt("sdkchannelId.txt");
                
                // Builds the same nine-field query string as showLogin. sdk_channelId fills both
                // gcid and kcid, so channel 5 gives gcid=5&kcid=5.
                loginRet = String.format("pid=%s&gid=%s&token=%s&sdk_id=%s&gcid=%s&kcid=%s&sh_ver=%s&ky_id=%s&ky_code=%s",
	                sdk_pid, sdk_gid, sdk_token, getSDKId(), sdk_channelId, sdk_channelId, getVersionName(), getFenreliaId(), getImei());
	            print("###login_SwitchAccount:" + loginRet);
			}
			
			@Override
			public void onFailture(int code, String msg) {
                KYPlatform.callback(144, "");
			}
		});
        
        BelvaZoCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                print("###setBackToGameLoginListener");
                // Unlike the switch-account path, this leaves loginRet null, so the next showLogin
                // goes to changeAccount.
                _needShowLogin = false;
                KYPlatform.callback(149, "");
                loginRet = null;
            }

            @Override
            public void onFailture(int i, String s) {
                KYPlatform.callback(144, "");
            }
        });
    }

    private void chkComplete() {
        print("#chkComplete" + _initComplete.toString() + "," + _needInited.toString());
        if (_initComplete && _needInited) {
            print("###\u521d\u59cb\u5316\u6210\u529f");
            KYPlatform.callback(141, "");
        }
    }

    @Override
    public String initSDK(String[] params) {
        // Set even when no init is started. An init that already succeeded is not reported again,
        // because only chkComplete sends 141.
        _needInited = true;
        // True after onCreate and after an init failure. It is false while an init is pending or
        // after success.
        if (_initFailed) {
            Utils.runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    callInit();
                    return false;
                }
            });
        }
        return super.initSDK(params);
    }

    @Override
    public String showLogin(String[] params) {
        print("###showlogin");
        // Takes one of three paths: a fresh SDK login while _needShowLogin is true, else a cached
        // switch-account result, else an SDK account change.
        if (_needShowLogin) {
        	print("###needshowlogin:" + _needShowLogin);
        	Utils.runOnMain(new Handler.Callback() {
		            @Override
		            public boolean handleMessage(Message msg) {
		            	// A successful login leaves _needShowLogin true, so another showLogin
		            	// opens the login again.
		            	BelvaZoCore.getInstance().login(_app, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle data) {
                    	sdk_gid = data.getString("gid");
                    	sdk_pid = data.getString("pid");
                    	sdk_token = data.getString("token");
                    	sdk_channelId = Utils.getTxt("sdkchannelId.txt");
                        String ret = String.format("pid=%s&gid=%s&token=%s&sdk_id=%s&gcid=%s&kcid=%s&sh_ver=%s&ky_id=%s&ky_code=%s",
                        	sdk_pid, sdk_gid, sdk_token, getSDKId(), sdk_channelId, sdk_channelId, getVersionName(), getFenreliaId(), getImei());
                        print("###login:" + ret);
		                
                        KYPlatform.callback(143, ret);
                    }

                    @Override
                    public void onFailture(int i, String s) {
                        KYPlatform.callback(144, "");
		                    }
		                });
		                return false;
		            }
		        });
        } else {
        	// The cached string is delivered once and cleared, so a second call falls through to
        	// changeAccount.
        	if(loginRet != null) {
        		KYPlatform.callback(143, loginRet);
        		loginRet = null;
        	} else {
        		//切换账号
        		Utils.runOnMain(new Handler.Callback() {
		            @Override
		            public boolean handleMessage(Message msg) {
		            	BelvaZoCore.getInstance().changeAccount(_app, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle data) {
		                    	_needShowLogin = false;
		                    	
                    	sdk_gid = data.getString("gid");
                    	sdk_pid = data.getString("pid");
                    	sdk_token = data.getString("token");
                    	sdk_channelId = Utils.getTxt("sdkchannelId.txt");
                        String ret = String.format("pid=%s&gid=%s&token=%s&sdk_id=%s&gcid=%s&kcid=%s&sh_ver=%s&ky_id=%s&ky_code=%s",
                        	sdk_pid, sdk_gid, sdk_token, getSDKId(), sdk_channelId, sdk_channelId, getVersionName(), getFenreliaId(), getImei());
                        print("###login_changeAccount1:" + ret);
		                
                        KYPlatform.callback(143, ret);
                    }

                    @Override
                    public void onFailture(int i, String s) {
	                    	_needShowLogin = false;
                        KYPlatform.callback(144, "");
		                    }
		                });	
		                return false;
		            }
		        });
        	}

        }
        // The login outcome is reported only through KYPlatform.callback, never in this return
        // value.
        return super.showLogin(params);
    }
    
    @Override
    public void pressback(final String[] params) {
    	// Both dialog outcomes clear _needShowLogin, reporting 156 on success and 158 on failure.
    	Utils.runOnMain(new Handler.Callback() {
			
             @Override
             public boolean handleMessage(Message msg) {
				BelvaZoCore.getInstance().showExitDailog(_app, new SQResultListener() {
                 @Override
                 public void onSuccess(Bundle bundle) {
                 	_needShowLogin = false;
                 	KYPlatform.callback(156, "");
                 }
                 
                 @Override
                 public void onFailture(int code, String message) {
                 	_needShowLogin = false;
                 	KYPlatform.callback(158, "");
                 }
             });
 				return false;
			}
		});
    }

    @Override
    public String hasLoginOut(String[] params) {
        return "true";
    }

    @Override
    public String loginOut(String[] params) {
        print("###loginOut");
        // Mirrors the back-to-game listener. The next showLogin skips the login screen and, with
        // loginRet cleared, asks the SDK to change account.
        _needShowLogin = false;
        KYPlatform.callback(149, "");
        loginRet = null;
        return super.loginOut(params);
    }

    @Override
    public String hasUserCenter(String[] params) {
        return "false";
    }

    @Override
    public String enterUserCenter(String[] params) {
        // Routes the user-center entry to the same three-way showLogin logic.
        return showLogin(params);
    }
    
    @Override
    public String sendData(final String[] params) {
        super.sendData(params);
        
        // params[1] names the action. A shorter array is ignored after the base call, and "" is
        // always returned.
        if(params.length > 1) {
            final String callFunc = params[1];
            
            Utils.runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if(callFunc.equals("setPlayerInfo")){
                        // setPlayerInfo needs at least 15 elements: params[5] is the diamond
                        // count, and params[13] and params[14] are the totals. A params[13] of "0"
                        // keeps the previous values, including nowDiamond.
                        if(params[13].equals("0")){
                            
                        } else{
                            nowDiamond = params[5];
                            AllChongZhi = params[13];
                            AllXiaoFei = params[14];
                            print("###AllChongZhi:" + AllChongZhi);
                        }
                    } else if(callFunc.equals("enterGameServer")){
                        // enterGameServer, createRole and levelChange send the same ten keys. They
                        // differ only in which BelvaZoCore method receives them.
                        HashMap<String,String> infos = new HashMap<>();
										    // Balance comes from nowDiamond, so it is "0" until a
										    // setPlayerInfo with a non-"0" params[13] has run.
										    infos.put("serverId", serverId);
										    infos.put("serverName", serverName);
										    infos.put("roleId", roleId);
										    infos.put("roleName", nick);			//角色名称
										    infos.put("roleLevel", level);	//角色等级 
										    infos.put("roleCTime", registerTime);					//角色创建时间
										    infos.put("roleLevelMTime", levelUpTime);					//角色等级变化时间
										    infos.put("balance", nowDiamond);	//余额
										    infos.put("partyName", uniteName);							//帮派名称
										    infos.put("vipLevel", vipLevel); 			//Vip等级
										    BelvaZoCore.getInstance().submitRoleInfo(infos);
                        
                    }else if(callFunc.equals("createRole")){
                        HashMap<String,String> infos = new HashMap<>();
										    infos.put("serverId", serverId);
										    infos.put("serverName", serverName);
										    infos.put("roleId", roleId);
										    infos.put("roleName", nick);			//角色名称
										    infos.put("roleLevel", level);	//角色等级 
										    infos.put("balance", nowDiamond);	//余额
										    infos.put("partyName", uniteName);							//帮派名称
										    infos.put("vipLevel", vipLevel); 			//Vip等级
										    infos.put("roleCTime", registerTime);					//角色创建时间
										    infos.put("roleLevelMTime", levelUpTime);					//角色等级变化时间
										    // Same keys as enterGameServer, inserted in a
										    // different order, which makes no difference to a
										    // HashMap.
										    BelvaZoCore.getInstance().creatRoleInfo(infos);
										    
                    }else if(callFunc.equals("levelChange")){
                        
									      HashMap<String,String> infos = new HashMap<>();
										    infos.put("serverId", serverId);
										    infos.put("serverName", serverName);
										    infos.put("roleId", roleId);
										    infos.put("roleName", nick);			//角色名称
										    infos.put("roleLevel", level);	//角色等级 
										    infos.put("balance", nowDiamond);	//余额
										    infos.put("partyName", uniteName);							//帮派名称
										    infos.put("vipLevel", vipLevel); 			//Vip等级
										    infos.put("roleCTime", registerTime);					//角色创建时间
										    infos.put("roleLevelMTime", levelUpTime);					//角色等级变化时间
										    BelvaZoCore.getInstance().upgradeRoleInfo(infos);
										    
                    }else if(callFunc.equals("setAccessToken")|| callFunc.equals("rechargeReturn") ){
										    
                    }else if(callFunc.equals("xuanfu")){
										     
                    }
                    return false;
                }
            });
        }
        return "";
    }

    @Override
    public String showPayPage(final String[] params) {
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Positional layout: 1 server id, 2 role uid, 4 role name, 7 price, 8 product
                // name, 9 product count, 10 order id. The local serverId hides the field of that
                // name, while serverName still comes from the field. level must parse as an int
                // and params[7] as a float.
                String orderId = params[10];
                String roleUid = params[2];
                String roleName = params[4];
                String serverId = params[1];
                String productName = params[8];
                String productNum = params[9];
                // Joins count and name with no separator, so "60" and "Gems" give "60Gems".
                String payInfo = productNum + productName;
                // Defaults to 10 and is taken from params[17] only when the array has 18 or more
                // elements.
                int dradio = 10;
                if (params.length > 17) {
                    dradio = Integer.parseInt(params[17]);
                }
                //开始购买
                BelvaZoCore.getInstance().pay(_app, orderId, payInfo, productName, serverId, serverName, orderId, roleUid, roleName, Integer.parseInt(level), Float.parseFloat(params[7]), dradio, new SQResultListener() {
                
					// Both pay results are ignored, so this class sends no KYPlatform.callback for
					// the purchase outcome.
					@Override
					public void onSuccess(Bundle bundle) {
					}
					
					@Override
					public void onFailture(int code, String message) {
					}
				});
                return false;
            }
        });
        return super.showPayPage(params);
    }

    @Override
    public String chkServerlist(String[] params) {
        print("###chkServerlist");
        // Answers at once with callback 186 and "1", without contacting the SDK.
        KYPlatform.callback(186, "1");
        return "";
    }

    private String CommonSDK_AppKey = "YOUR_APP_KEY";

    @Override
    public String getValue(String[] names) {
        // names[1] is the key, and fewer than two elements yields "".
        if(names.length < 2) {
            return "";
        }
        
        String name = names[1];
        // Keys mirror the login query fields and return the credentials cached by the last login,
        // switch or change. They stay empty strings until one of those succeeds, and unmatched
        // keys go to the base class.
        if(name.equals("game_id")) {
            return CommonSDK_AppID;
        } else if(name.equals("pid")) {
            return sdk_pid;
        } else if(name.equals("gid")) {
            return sdk_gid;
        } else if(name.equals("comsdk_token")) {
            return sdk_token;
        } else if(name.equals("sdk_id")) {
            return String.valueOf(getSDKId());
        } else if(name.equals("gcid")) {
            return sdk_channelId;
        } else if(name.equals("sh_ver")) {
            return getVersionName();
        } else if(name.equals("ky_id")) {
            return String.valueOf(getFenreliaId());
        } else if(name.equals("ky_code")) {
            return getImei();
        } else {
            return super.getValue(names);
        }
    }    
}
