// Stand-in for the IDE's SDK manager: records the SDKs added to it.
package com.liferay.ide.sdk.core;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {

	private static final SDKManager instance = new SDKManager();

	private final List<SDK> sdks = new ArrayList<SDK>();

	public static SDKManager getInstance() {
		return instance;
	}

	public synchronized void addSDK(SDK sdk) {
		sdks.add(sdk);
	}

	public synchronized boolean containsSDK(SDK sdk) {
		return sdks.contains(sdk);
	}

	public synchronized SDK[] getSDKs() {
		return sdks.toArray(new SDK[0]);
	}
}
