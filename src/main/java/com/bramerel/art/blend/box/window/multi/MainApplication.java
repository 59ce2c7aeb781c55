/*
 * Opens the settings store once per process; Application.onCreate runs before any activity, so
 * AppHelper is ready for them.
 */
package com.bramerel.art.blend.box.window.multi;

import android.app.Application;

import helper.AppHelper;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.init(this);
    }
}
