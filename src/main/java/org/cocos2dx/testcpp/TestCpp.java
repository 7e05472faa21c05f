/*
 * Game activity for the native testcpp library. onCreate reports a login to the statistics server,
 * starts the XiaoMiPay login, and installs a handler that runs DeviceUnits.paySuccess on the GL
 * thread when it receives message 0. When the game calls payItem, the numeric item id is mapped to
 * a billing code. A payment starts only if the login callback has already reported success. A
 * successful payment calls DeviceUnits.paySuccess and reports the item name and amount through
 * payOver.
 */
package org.cocos2dx.testcpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelvavio.pay.PayData;
import com.pelvavio.pay.PayInterface;
import com.pelvavio.pay.XiaoMiPay;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugins.AnalysisManager;
import org.cocos2dx.plugins.DeviceUnits;

public class TestCpp extends Cocos2dxActivity{
    static {
        // The static initialiser loads the native library before any instance of the activity
        // exists.
        System.loadLibrary("testcpp");
    }
    
    //请求地址
	private static String loginUrl = "http://203.0.113.10:8080/gamedata/login.htm";
	private static String payUrl = "http://203.0.113.10:8080/gamedata/pay.htm";
	public static int itemid = 0;
	public static String codeId = "";
	/**
	 * active is set in onCreate, and the handler uses it to reach the GL thread.
	 */
	public static TestCpp active = null;
	public Handler handler;
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        TelvavikStatisticsSDK.login(this);
        
        xiaomiLogin();
        
        AnalysisManager.initApp();
        DeviceUnits.setArrId(0);
        active = this;		
		// This handler is created inside onCreate, so it handles messages on the main looper. It
		// ignores every message whose what is not 0.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
				{
					active.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							DeviceUnits.paySuccess();				
						}
						
					});	
				}
					break;		
				}
				
			}
		};
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		AnalysisManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisManager.onPause(this);
	}

	@Override
	public void initItem() {
	
	}

	@Override
	public void payItem(String item, String itemname) {
		/** item代表物品id  itemname代表物品名*/
		itemid = Integer.parseInt(item);
		codeId = "001";
		switch(itemid){
		case 10:{
			codeId = "xiaoluoli";	
		 }
			break;	
		case 11:{
			codeId = "nvhanzi";	
		}
			break;					
		case 12:{
			codeId = "tianshi";	
		}	
			break;	
		case 13:{
			codeId = "chiyan";	
		}
			break;				
		case 14:{
			codeId = "anyu";	
		}
			break;			
		case 17:{
			codeId = "jinbi_1000";	
		}
			break;					
		case 18:{
			codeId = "jinbi_2000";	
		}
			break;				
		case 19:{
			codeId = "jinbi_5000";	
		}
			break;								
		case 20:{
			codeId = "fuhuo";	
		}
			break;	
		}
		
		Log.e(DeviceUnits.TAG,codeId);

		// The code is kept so that pay_success reports the item that was actually requested.
		currentCode = codeId;
		// Before the login succeeds, the request is dropped with no callback.
		if(mIsLoginSuccess){
			XiaoMiPay.getInstance().pay(this,new PayData(codeId), mPayCallBack);
		}
		
	}

	@Override
	public void showItem() {

	}

	private String currentCode;
	PayInterface.PayCallBack mPayCallBack = new PayInterface.PayCallBack() {
		
		@Override
		public void pay_success(String result) {
			DeviceUnits.paySuccess();
			payOver(currentCode);

		}
		
		@Override
		public void pay_fail() {
		}
		
		@Override
		public void pay_executed() {
			
		}
		
		@Override
		public void pay_cancel() {
		}
	};
	
	
	/**
	 * 上报支付统计：按计费代码设置物品名与金额
	 */
	public static void payOver(String code){
		String item = "";
		String rmbNum = "";
		// A code that matches none of these branches, such as "001", leaves item and rmbNum empty,
		// but the report is still sent. For example, "chiyan" sends item 赤炎精灵 with rmbNum 400.
		if(code.equals("jinbi_1000")){
			item = "1000金币";
			rmbNum = "100";
		}else if(code.equals("jinbi_2000")){
			item = "2000金币";
			rmbNum = "200";
		}else if(code.equals("jinbi_5000")){
			item = "5000金币";
			rmbNum = "500";
		}else if(code.equals("xiaoluoli")){
			item = "叛逆小萝莉";
			rmbNum = "200";
		}else if(code.equals("nvhanzi")){
			item = "暴走女汉子";
			rmbNum = "600";
		}else if(code.equals("tianshi")){
			item = "天使精灵";
			rmbNum = "200";
		}else if(code.equals("chiyan")){
			item = "赤炎精灵";
			rmbNum = "400";
		}else if(code.equals("anyu")){
			item = "暗域精灵";
			rmbNum = "600";
		}else if(code.equals("fuhuo")){
			item = "复活";
			rmbNum = "400";
		}
		
		TelvavikStatisticsSDK.payItemName = item;
  		TelvavikStatisticsSDK.payItemNum = "1";
		TelvavikStatisticsSDK.payItemMoney = rmbNum;
		TelvavikStatisticsSDK.payCount();
	}
	
	
	/**
	 * Only mLoginCallBack changes this flag. login_executed leaves it as it is.
	 */
	private boolean mIsLoginSuccess = false; //是否登录成功
    private void xiaomiLogin(){
		XiaoMiPay.getInstance().login(this, mLoginCallBack);
	}
    
    /**
	 * 	登录回调
	 * 	login_success --Success
	 *  login_fail --fail
	 *  login_cancel --cancel
	 */
	PayInterface.LoginCallBack mLoginCallBack  = new PayInterface.LoginCallBack(){

		@Override
		public void login_success(String uid) {
			mIsLoginSuccess = true;
		}

		@Override
		public void login_fail() {
			mIsLoginSuccess = false;
		}

		@Override
		public void login_cancel() {
			mIsLoginSuccess = false;
		}

		@Override
		public void login_executed() {
			
		}
		
	};
}
