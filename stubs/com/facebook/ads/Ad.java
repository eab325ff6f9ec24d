// Stand-in for Facebook Audience Network's Ad: a marker interface for ad objects passed to listeners.
package com.facebook.ads;

public interface Ad {}
