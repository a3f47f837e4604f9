package com.lorberen.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing inventory: the owned purchases by product id.
 */
public class Inventory {
	private Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	/** Returns null when the product is not owned. */
	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
