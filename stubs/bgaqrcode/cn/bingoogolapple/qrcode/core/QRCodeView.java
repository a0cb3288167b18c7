// Stand-in for BGAQRCode's QRCodeView (not served): a camera that reads a QR image file instead.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Instead of a camera it reads the QR image file named by the system property qrcode.image. No file: the
 * camera "fails to open". Each camera session delivers one spot: the decoded text, or "" when the image
 * holds no readable code.
 */
public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private String imagePath;
    private boolean spotting;
    private boolean spotted;

    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            if (imagePath == null || !spotting || spotted) return;
            spotted = true;
            String result = decode(imagePath);
            if (delegate != null) delegate.onScanQRCodeSuccess(result == null ? "" : result);
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text of the QR code in the image file, or null when none is found. */
    protected abstract String decode(String imagePath);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (imagePath != null) return;
        imagePath = System.getProperty("qrcode.image");
        if (imagePath == null) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        spotted = false;
        if (spotting) handler.post(spot);
    }

    public void stopCamera() {
        imagePath = null;
        spotting = false;
        handler.removeCallbacks(spot);
    }

    public void startSpot() {
        spotting = true;
        handler.post(spot);
    }

    /** The frame drawn over the preview; the stand-in draws none. */
    public void showScanRect() {
    }

    /**
     * Does nothing here; in BGAQRCode it switches the scan box to its QR-code style.
     */
    public void changeToScanQRCodeStyle() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
