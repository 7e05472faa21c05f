/*
 * Declares the status codes and the two callback contracts through which the payment wrapper
 * reports login and purchase outcomes back to the game.
 */
package com.pelvavio.pay;

public interface PayInterface {

	public static final int Login_Success = 1;
	public static final int Login_Fail = 2;
	public static final int Login_Cancel = 3;
	public static final int Login_Executed = 4;

	/**
	 * Pay codes use 11, 22, 33 and 44, so they never collide with the login codes 1 to 4.
	 */
	public static final int Pay_Success = 11;
	public static final int Pay_Fail = 22;
	public static final int Pay_Cancel = 33;
	public static final int Pay_Executed = 44;

	public interface LoginCallBack {
		public void login_success(String uid);

		public void login_fail();

		public void login_cancel();

		public void login_executed();
	}

	public interface PayCallBack {
		public void pay_success(String tradeCode);

		public void pay_fail();

		public void pay_cancel();

		public void pay_executed();
	}
}
