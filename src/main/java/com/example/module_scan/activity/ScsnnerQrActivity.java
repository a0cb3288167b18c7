/*
 * Shows a camera QR scanner and returns the decoded text to the calling activity through the
 * activity result. The activity is the scanner view's delegate, so decode results and camera
 * errors arrive in onScanQRCodeSuccess and onScanQRCodeOpenCameraError. The camera runs from
 * onCreate or onResume until onStop, and the scanner view is released in onDestroy. The back
 * control just closes the screen.
 */
package com.example.module_scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module_scan.R;

@Route(path = "/scan/ScsnnerQrActivity")
public class ScsnnerQrActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = ScsnnerQrActivity.class.getSimpleName();

    private RelativeLayout backRat;

    private QRCodeView mQRCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        mQRCodeView.setDelegate(this);
        // The camera and spot scanning start here. onResume starts the camera, scan rectangle
        // and spot scanning again after onStop has stopped the camera.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
        // Applied after scanning has started, so the scanner switches to QR-code style for the
        // session.
        mQRCodeView.changeToScanQRCodeStyle();
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }


    @Override
    protected void onStop() {
        // Stopping the camera before super.onStop frees it whenever the screen leaves view.
        // onResume then restarts the camera, the scan rectangle and spotting.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner view releases its own resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates once for 200 ms as feedback for a scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result shows an error toast and closes without calling setResult. The caller
        // then gets RESULT_CANCELED with no data.
        if (result.equals("")) {
            showToast("扫码出错");
        } else {
            Log.e("onScanQRCodeSuccess",result);
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the text under "result_string". "result_type" is always 1 from this
            // screen.
            bundle.putString("result_string", result);
            bundle.putInt("result_type", 1);
            data.putExtras(bundle);
            setResult(RESULT_OK,data);
        }
        // finish only asks for the activity to close, so the vibration and startSpot below still
        // run in this call.
        finish();
        vibrate();
        mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera-open error is only logged, and the screen stays open with no message to the
        // user.
        Log.e(TAG, "打开相机出错");
    }

}
