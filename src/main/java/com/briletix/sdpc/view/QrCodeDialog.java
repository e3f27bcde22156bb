/*
 * Dialog that shows an avatar, a nickname and a QR code at 80% of the screen width, and closes
 * when touched outside. The constructor inflates the layout and keeps the three views, so setHead,
 * setNickName and setBitmap can be called in any order, before or after show(). setBitmap has
 * ZXing encode the given text into a square bit matrix and copies it pixel by pixel into a bitmap.
 * setHead shows the bundled default image or passes the address to ImageLoader.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.utils.ImageLoader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的二维码：头像、昵称和由调用者给的内容生成的二维码。
 */
public class QrCodeDialog extends Dialog {

    /** 没有头像时调用者传的值，显示默认头像 */
    private static final String DEFAULT_HEAD = "R.drawable.head_img";

    private Context context;
    private CircleImageView head_iv;
    private TextView nick_name_tv;
    private ImageView qr_code_iv;
    private String url = "";

    public QrCodeDialog(Context context) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        // 在构造里建好 view，show 之前就可以设置昵称、头像
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_qr_code, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        head_iv = (CircleImageView) view.findViewById(R.id.head_iv);
        nick_name_tv = (TextView) view.findViewById(R.id.nick_name_tv);
        qr_code_iv = (ImageView) view.findViewById(R.id.qr_code_iv);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    /**
     * 把内容画成二维码，边长取屏幕宽度的 60%。
     */
    public void setBitmap(String content) {
        // The code's side is 60% of the screen width, e.g. 648px on a 1080px-wide screen.
        int size = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text encode correctly, and margin 1 leaves a narrow one-module
        // quiet zone around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The encoder can return a larger matrix than requested when the code needs more
            // modules, so the real width and height are read back from it.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major order, index y * w + x, matching setPixels with a stride of w
                    // below.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            qr_code_iv.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the image view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    public void setNickName(String nickName) {
        nick_name_tv.setText(nickName);
    }

    public void setHead(String head) {
        // Both null and the sentinel string mean no avatar, so the bundled image is shown without
        // a load.
        if (head == null || head.equals(DEFAULT_HEAD)) {
            head_iv.setImageResource(R.drawable.head_img);
        } else {
            ImageLoader.getLoader().loadAvatar(context, head, head_iv);
        }
    }

    /**
     * 头像地址，没有头像时为空串。
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
