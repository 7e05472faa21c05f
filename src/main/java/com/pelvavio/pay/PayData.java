/*
 * Holds one purchase request: an order id, a product code and a quantity, which XiaoMiPay.pay
 * copies field by field into the SDK's offline buy info. The two- and one-argument constructors
 * generate a random UUID order id, and the one-argument form fixes the count at 1.
 */
package com.pelvavio.pay;

import java.util.UUID;

public class PayData {
	private String CpOrderId;
	private String ProductCode;
	private int Count;

	public PayData(String cpOrderId, String productCode, int count) {
		super();
		CpOrderId = cpOrderId;
		ProductCode = productCode;
		Count = count;
	}
    
	public PayData(String productCode, int count) {
		super();
		CpOrderId = UUID.randomUUID().toString();
		ProductCode = productCode;
		Count = count;

	}

	public PayData(String productCode) {
		super();
		CpOrderId = UUID.randomUUID().toString();
		ProductCode = productCode;
		Count = 1;
	}

	/**
	 * Leaves every field at its default (null id, null code, count 0), so the setters must fill it
	 * before it is paid.
	 */
	public PayData() {
		super();
	}

	public String getCpOrderId() {
		return CpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		CpOrderId = cpOrderId;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	@Override
	public String toString() {
		return "PayData [CpOrderId=" + CpOrderId + ", ProductCode="
				+ ProductCode + ", Count=" + Count + "]";
	}

}
