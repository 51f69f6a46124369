/*
 * Application subclass holding one AccountSession in the public field dependencies.
 */
package ua.prinozo.mycolumbus;

import android.app.Application;

public class CustomApp extends Application {
	public AccountSession dependencies;
}
