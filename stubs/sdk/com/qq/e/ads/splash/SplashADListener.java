/*
 * Stand-in for the ad SDK's SplashADListener: what a splash ad reports (here only onNoAD comes).
 */
package com.qq.e.ads.splash;

public interface SplashADListener {

	void onADDismissed();

	void onNoAD(int errorCode);

	void onADPresent();

	void onADClicked();

	void onADTick(long millisUntilFinished);
}
