/* Stand-in for the Facebook share wrapper's listener (see UUShareSDK). */
package com.uu100.share;

public interface SDKShareListener {
    void shareSuccess(String data);

    void shareCancel();

    void shareFail(String data);
}
