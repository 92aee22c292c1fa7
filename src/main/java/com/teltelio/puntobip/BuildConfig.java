package com.teltelio.puntobip;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
