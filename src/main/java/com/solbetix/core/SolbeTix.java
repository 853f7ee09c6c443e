/*
 * Lazily created singleton that keeps the application context passed to init; the context stays
 * null until init runs.
 */
package com.solbetix.core;

import android.content.Context;

public class SolbeTix {

	private static SolbeTix instance;

	private Context context;

	public static synchronized SolbeTix getInstance() {
		if (instance == null) {
			instance = new SolbeTix();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
