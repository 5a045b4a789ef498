/*
 * Bridges the game's script layer to a third-party login, payment and role-report SDK. init
 * registers this object as the JsbCaller handler, starts the SDK and hooks its logout callback;
 * each activity lifecycle callback calls super and then the matching QILINSDKManager method. Login
 * is a handshake between two flags and a cached result. The script calls login to mark itself
 * ready, sdkLogin shows a tap-to-retry shade and starts the SDK login on the UI thread, and a
 * success reaches the script only while gameInit is true, after which the state is cleared.
 * Payment and role reporting copy the script's models into the SDK's parameter objects.
 */
package com.velsatec.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velsatec.jsc.JavaEventHandler;
import com.velsatec.jsc.JsbCaller;
import com.velsatec.model.EventModel;
import com.velsatec.model.LoginModel;
import com.velsatec.model.OrderModel;
import com.velsatec.model.PlayerModel;
import com.velsatec.utils.OnJsOpenH5Browser;
import com.ql.sdk.QILINSDKManager;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.service.SDKClass;

public class QiLinSdk extends SDKClass implements JavaEventHandler {

    private static final String TAG = "SdkInitNotifier";

    // 游戏插屏
    private ImageView shade;

    // 登录
    private boolean gameInit = false; // 游戏是否初始化完毕
    /**
     * Set only at the end of init; until then login marks the game ready but starts no SDK login.
     */
    private boolean sdkInit = false; // SDK是否初始化结束
    /**
     * Holds an SDK login success that arrived while gameInit was false, so a later login call can
     * deliver it without another SDK login; nulled after delivery and on SDK logout.
     */
    private LoginResultParam loginResult;

    /**
     * Resetting both means the next delivery needs a fresh login call from the script and a new
     * SDK result; runs after each delivery and on SDK logout.
     */
    private void clearLogin() {
        gameInit = false;
        loginResult = null;
    }

    // 创建登录插屏
    private void createLoginShade() {
        // shade is assigned inside the posted Runnable, so the view is built on the UI thread; a
        // non-null shade means one is already on screen.
        if (shade == null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shade = new ImageView(getActivity());
                    // A transparent shade shows nothing but still catches touches over the whole
                    // content.
                    shade.setBackgroundColor(Color.TRANSPARENT);
                    shade.setScaleType(ImageView.ScaleType.FIT_XY);
                    getActivity().addContentView(shade, new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT));

                    shade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap re-runs login; with no cached result this starts another SDK
                            // login, which is how a failed or dismissed login is retried.
                            login();
                        }
                    });
                }
            });
        }
    }

    // 隐藏登录插屏
    private void hideLoginShade() {
        if (shade != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view stays attached but GONE; nulling the field lets createLoginShade
                    // add a fresh shade on the next SDK login.
                    shade.setVisibility(View.GONE);
                    shade = null;
                }
            });
        }
    }

    /**
     * On SDK logout the cached result and the ready flag are dropped first, so a stale login
     * cannot be delivered, and then the script is told.
     */
    private void initNotify(){
        // 用户登出
        QILINSDKManager.getInstance().setUserLogoutCallback(() -> {
            clearLogin();
            JsbCaller.logoutCallback();
        });
    }

    /**
     * The context is cast to Activity here and in getActivity, so it must be one.
     */
    @Override
    public void init(Context context, Bundle bundle) {
        super.init(context, bundle);

        JsbCaller.setListenerHandler(this);
        // The JsbCaller handler and activity are set before the SDK starts, so callbacks from it
        // can already reach the script.
        JsbCaller.setActivity((Activity) context);

        QILINSDKManager.getInstance().onCreate(context);
        // 隐藏游戏logo
        JsbCaller.splashCallBack();
        // Raised only after the SDK's onCreate, which lets login start SDK logins from here on.
        sdkInit = true;

        // 通知
        initNotify();
    }


    /**
     * When gameInit is false nothing is sent, and the result stays in loginResult, set by the
     * caller, until the next login call. For example, logout, then an SDK success, then login: the
     * third step sends the cached token without a second SDK login.
     */
    private void loginSuccess( LoginResultParam result ){
        if(gameInit){
            LoginModel loginModel = new LoginModel();
            loginModel.setSignOn(235);
            loginModel.setToken(result.getToken());
            loginModel.setUserName(result.getUsername());
            loginModel.setSign(result.getSign());
            JsbCaller.loginCallback(loginModel);

            clearLogin();
        }
    }

    /**
     * The shade is created before the SDK login. A failure only logs and leaves the shade in
     * place, so tapping it retries.
     */
    private void sdkLogin(){
        createLoginShade();

        getActivity().runOnUiThread(() -> {
            // 登录,需要在主线程中
            QILINSDKManager.getInstance().login(getContext(), true, new OnLoginCallback() {

                @Override
                public void onLoginSuccess(LoginResultParam result) {
                    //成功
                    Log.i(TAG, "Sdk login success");
                    hideLoginShade();

                    loginResult = result;
                    loginSuccess(result);
                }

                @Override
                public void onLoginFailure(int code, String msg) {
                    //失败
                    Log.e(TAG, "Sdk login onFailed:" + code + "=>" + msg);
                }
            });
        });
    }

    @Override
    public void login() {
        // Set before the branches, so loginSuccess passes its gameInit check whether the result is
        // cached or arrives later from sdkLogin.
        gameInit = true;

        if( loginResult != null ){
            loginSuccess(loginResult);
        }else if( sdkInit ){
            sdkLogin();
        }
    }

    /**
     * Signs out of the SDK; its logout callback, hooked in initNotify, clears the login and tells
     * the script.
     */
    @Override
    public void logout() {
        QILINSDKManager.getInstance().logout(getContext());
    }

    /**
     * The script's order id is carried in attach. Success only calls JsbCaller.recharge; failures
     * are only logged, with nothing sent to the script.
     */
    @Override
    public void pay(OrderModel orderModel) {
        PayParam payParam =new PayParam();
        payParam.roleId = orderModel.getRoleId();//角色id
        payParam.roleName=orderModel.getRoleName();//角色名字
        payParam.roleLevel=orderModel.getRoleLevel();//角色等级
        payParam.money=orderModel.getMoney();//金额
        payParam.productName=orderModel.getProductName();//商品名称
        payParam.productDesc=orderModel.getProductDesc();//商品描述
        payParam.attach=orderModel.getOrderId();//订单号
        payParam.power = orderModel.getPower();
        payParam.serverid=orderModel.getZoneId();//服务区id
        payParam.serverName=orderModel.getZoneName();//服务器名称
        QILINSDKManager.getInstance().pay(getContext(), payParam, new OnPayCallback() {
                    @Override
                    public void paySuccess(int code, String message) {
                        //支付成功
                        Log.i(TAG, "Sdk pay success:" + code + "=>" + message);
                        JsbCaller.recharge();
                    }

                    @Override
                    public void payError(int code, String message) {
                        //支付失败
                        Log.e(TAG, "Sdk pay onFailed:" + code + "=>" + message);
                    }
         });
    }

    @Override
    public void bindAccount() {

    }

    @Override
    public void userCenter() {

    }

    // 上报玩家
    @Override
    public void submitPlayer(PlayerModel playerModel){
        RoleInfo roleInfo= new RoleInfo();
        roleInfo.serverId=playerModel.getZoneId();
        roleInfo.serverName=playerModel.getZoneName();
        roleInfo.roleId=playerModel.getRoleId();
        roleInfo.roleName=playerModel.getRoleName();
        roleInfo.roleLevel=playerModel.getRoleLevel();
        roleInfo.vipLevel=playerModel.getVipLevel();
        roleInfo.roleBalance=playerModel.getRoleBanlance();
        roleInfo.partyName=playerModel.getPartyName();
        roleInfo.roleCreateTime=playerModel.getRoleCreateTime();
        roleInfo.roleEvent=playerModel.getType();
        roleInfo.power=playerModel.getPower();
        roleInfo.ext=playerModel.getExt();

        QILINSDKManager.getInstance().updateGameRoleData(getContext(), roleInfo, new OnUploadCallback() {
            @Override
            public void upLoadFail(int code, String msg) {
                //提交失败
                Log.i(TAG, "SDK日志 调用 sdk submitRoleData onFail:" + msg);
            }

            @Override
            public void upLoadSucced() {
                //提交成功
                Log.i(TAG, "SDK日志 调用 sdk submitRoleData onSuccess");
            }
        });
    }

    @Override
    public void event(EventModel eventModel) {

    }

    /**
     * The script's exitCallback runs only on SDK exit success; on failure the game keeps running
     * with just a log entry.
     */
    @Override
    public void exit() {
        Log.i(TAG,"SDK日志 调用 sdk exit");
        QILINSDKManager.getInstance().exit(getContext( ), new OnExitCallback() {
            @Override
            public void fail() {
                //退出失败
                Log.e(TAG, "Sdk exit onFailed");
            }

            @Override
            public void success() {
                //退出成功
                JsbCaller.exitCallback();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        QILINSDKManager.getInstance().onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        QILINSDKManager.getInstance().onResume(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QILINSDKManager.getInstance().onActivityResult(getContext(),requestCode, resultCode, data);

    }

    /**
     * While the in-game H5 browser is open, back closes it on the UI thread instead of starting
     * the SDK exit flow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "Sdk onBackPressed");

        QILINSDKManager.getInstance().onBackPressed(getContext());

        if( !OnJsOpenH5Browser.isOpen() ){
            exit();
        }else{
            // 在主线程操作
            SDKWrapper.getInstance().getContext().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    OnJsOpenH5Browser.close();
                }
            });
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QILINSDKManager.getInstance().onConfigurationChanged(getContext(), newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QILINSDKManager.getInstance().onDestroy(getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QILINSDKManager.getInstance().onNewIntent(getContext(),intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QILINSDKManager.getInstance().onRequestPermissionsResult(getActivity(),requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        QILINSDKManager.getInstance().onRestart(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        QILINSDKManager.getInstance().onStart(getContext());

    }

    @Override
    public void onStop() {
        super.onStop();
        QILINSDKManager.getInstance().onStop(getContext());
    }

    /**
     * Throws ClassCastException if the context given to init was not an Activity.
     */
    @Override
    public Activity getActivity() {
        return (Activity) this.getContext();
    }
}
