/*
 * Messages go to the Looper of the thread that built the handler, and each is dropped at dispatch
 * if the owner has been collected by then.
 */
package com.tv66.tv.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly and drops messages once the owner is gone.
 */
public class WeakHandler<T> extends Handler {

	private final WeakReference<T> owner;

	public WeakHandler(T owner) {
		this.owner = new WeakReference<T>(owner);
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (owner.get() != null) {
			super.dispatchMessage(msg);
		}
	}
}
