// Stand-in for the analytics SDK's game agent, which no registry serves (the served
// com.umeng.umsdk:common has no UMGameAgent). Each event goes to the log under the tag TAG.
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    public static final String TAG = "UMGameAgent";

    public static void pay(double money, String item, int number, double price, int source) {
        Log.i(TAG, "pay " + item + " money=" + money + " number=" + number + " price=" + price
                + " source=" + source);
    }
}
