/*
 * Shows a service dialog over an Activity: its layout, style and width are looked up by resource
 * name at runtime, and its views are found by tag rather than by id. The width comes from a
 * dimension chosen by screen orientation. The email text gets the configured service address
 * appended. The fan-page control opens a configured URL through the host Activity, and the close
 * control dismisses the dialog.
 */
package com.ft.android.sdk.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.android.sdk.utils.FTSDKUtils;

public class UUService extends Dialog implements View.OnClickListener {

    private TextView emailView = null;
    private TextView facebookfanView = null;
    /**
     * Host Activity kept so the fan-page link can be started with startActivity.
     */
    private Activity mActivity;
    public UUService(Activity context) {
        // The style id is resolved by name; a missing style gives id 0, which Dialog treats as its
        // default theme.
        super(context, FTSDKUtils.getResStyleId(context, "sdkOverseaDialogStyle"));

        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(FTSDKUtils.getResLayoutId(getContext(), "uu_sdk_service"), null);

        // Height wraps content. A missing dimension name makes getDimenValue return 0.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(view, new ViewGroup.LayoutParams(FTSDKUtils.getDimenValue(getContext(), "layout_service_dialog_width_land"), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(view, new ViewGroup.LayoutParams(FTSDKUtils.getDimenValue(getContext(), "layout_service_dialog_width_port"), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        view.findViewWithTag("uusdk_go_facebook_fanpage").setOnClickListener(this);
        view.findViewWithTag("uu_sdk_service_close").setOnClickListener(this);

        emailView = view.findViewWithTag("uusdk_email_textview");
        facebookfanView = view.findViewWithTag("uusdk_facebookfan_textview");
        // Only portrait shrinks both texts to 14sp; other orientations keep the sizes from the
        // layout.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            emailView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            facebookfanView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        // Runs after emailView is bound, because initView reads its current text.
        initView();
    }

    private void initView() {
        // Appends the SDK_ServiceURL property to the label text from the layout; a missing
        // property comes back null, and string concatenation then appends the text "null".
        String email = emailView.getText().toString() + FTSDKUtils.getPropertiesParameter(getContext(), "SDK_ServiceURL");

        emailView.setText(email);
    }

    @Override
    public void onClick(View v) {
        // Branches on the tag string, and only the two views registered in onCreate reach this
        // method.
        if (v.getTag().equals("uusdk_go_facebook_fanpage")) {
            String facebookurl = FTSDKUtils.getPropertiesParameter(getContext(), "SDK_FBFanURL");
            // A null or empty property shows a toast; otherwise an ACTION_VIEW intent lets the
            // system choose a handler for the URL.
            if (TextUtils.isEmpty(facebookurl)) {
                Toast.makeText(getContext(), "facebook url is not config", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(facebookurl));
                mActivity.startActivity(intent);
            }

        } else if (v.getTag().equals("uu_sdk_service_close")) {
            dismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
