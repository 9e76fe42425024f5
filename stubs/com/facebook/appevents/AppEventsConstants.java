/* Stand-in for Facebook app events (ad measurement, not rebuilt): the event names called. */
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_ACTIVATED_APP = "fb_mobile_activate_app";
}
