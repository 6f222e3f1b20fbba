/*
 * Runs the default application startup and adds no behaviour of its own.
 */
package ru.selbevan.diary_two;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
