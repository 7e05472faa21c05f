/*
 * Wraps Mi SDK login and offline payment in one lazily created singleton. Each login or pay call
 * stores the caller's callback in a field, and the shared SDK listener then turns the SDK's
 * integer result into a call on that stored callback. Only one callback of each kind is kept, so a
 * second call made before the first finishes replaces the earlier callback.
 */
package com.pelvavio.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

public class XiaoMiPay implements PayInterface {
	
	/**
	 * Holder is initialized only when getInstance first touches it, and class initialization runs
	 * once even under concurrent calls, so exactly one instance is built.
	 */
	private static class Holder{
		static XiaoMiPay instance = new XiaoMiPay();
	}
	
	private XiaoMiPay() {
		
	}
	
	public static XiaoMiPay getInstance() {
		return Holder.instance;
	}
	
	private LoginCallBack mLoginCallBack;
	private PayCallBack mPayCallBack;

	private OnLoginProcessListener mOnLoginProcessListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            // -102 and every unlisted code, such as -1, end in login_fail; on success the long uid
            // is passed on as its decimal string.
            switch (code) {
                case 0:  // 登陆成功
                	long uid = accountInfo.getUid();
                	mLoginCallBack.login_success(String.valueOf(uid));
                    break;
                case -102: // 登陆失败
                	mLoginCallBack.login_fail();
                    break;
                case -12: // 取消登陆
                	mLoginCallBack.login_cancel();	
                    break;
                case -18006: // 操作正在执行
                	mLoginCallBack.login_executed();
                	break;
                default:
                	mLoginCallBack.login_fail();
                    break;
            }
        }
    };
	
	private OnPayProcessListener mOnPayProcessListener = new OnPayProcessListener() {
        @Override
        public void finishPayProcess(int code) {
            switch (code) {
                case 0:
                	// The offline pay result carries no trade code, so success passes null.
                	mPayCallBack.pay_success(null);
                    break;
                case -18004:
                	mPayCallBack.pay_cancel();
                    break;
                case -18006: // 操作正在执行
                	mPayCallBack.pay_executed();
                	break;
                // -18003 has no branch of its own and shares the failure path with every unlisted
                // code.
                case -18003:
                default:
                	mPayCallBack.pay_fail();
                    break;
            }
        }
    };


	/**
	 * Rejects a null callback by throwing an unchecked RuntimeException.
	 */
	private void checkCallBack(Object obj) {
		if(obj == null) {
			throw new RuntimeException("小米平台登陆支付对象不能为空");
		}
	}	
	
	public void login(Activity context, LoginCallBack loginCallBack) {
		MiCommplatform.getInstance().miLogin(context, mOnLoginProcessListener);
		this.mLoginCallBack = loginCallBack;
		checkCallBack(this.mLoginCallBack);
	}

	/**
	 * The callback is stored and checked before the SDK call, so a null callback throws before any
	 * purchase starts.
	 */
	public void pay(Activity activity, PayData data, PayCallBack callBack) {
		this.mPayCallBack = callBack;
		checkCallBack(this.mPayCallBack);
		
    	MiBuyInfoOffline miBuyInfoOffline = new MiBuyInfoOffline();
    	miBuyInfoOffline.setCpOrderId(data.getCpOrderId());
    	miBuyInfoOffline.setProductCode(data.getProductCode());
    	miBuyInfoOffline.setCount(data.getCount());
		MiCommplatform.getInstance().miUniPayOffline(activity, miBuyInfoOffline, mOnPayProcessListener);   
	}

}
