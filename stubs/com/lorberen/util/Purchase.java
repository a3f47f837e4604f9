package com.lorberen.util;

/**
 * Stand-in for one owned purchase.
 */
public class Purchase {
	private String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
