package com.ft.android.sdk.utils;

public class FTConstant {

    public static final String KRW = "KRW";
    
}
// KRW : Korean Won
