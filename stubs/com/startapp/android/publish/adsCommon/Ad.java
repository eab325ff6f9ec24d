// Stand-in for StartApp's Ad: a plain object handed to StartApp load/display listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {}
