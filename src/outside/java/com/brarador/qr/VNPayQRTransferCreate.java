package com.brarador.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds a transfer payload field by field and renders it as text or as a QR bitmap.
 */
public class VNPayQRTransferCreate {

    QRPayload vnpayqr;

    public VNPayQRTransferCreate() {
        vnpayqr = new QRPayload();
    }

    public VNPayQRTransferCreate setAccountNo(String accountNo) {
        vnpayqr.setAccountNo(accountNo);
        return this;
    }

    public VNPayQRTransferCreate setAccountName(String accountName) {
        vnpayqr.setOwnerName(accountName);
        return this;
    }

    public VNPayQRTransferCreate setBankCode(String bankCode) {
        vnpayqr.setBankCode(bankCode);
        return this;
    }

    public VNPayQRTransferCreate setBankName(String bankName) {
        vnpayqr.setTag04(bankName);
        return this;
    }

    public VNPayQRTransferCreate setCcy(String ccy) {
        vnpayqr.setTag10(ccy);
        return this;
    }

    public VNPayQRTransferCreate setAmount(String amount) {
        vnpayqr.setTag09(amount);
        return this;
    }

    public VNPayQRTransferCreate setContent(String content) {
        vnpayqr.setContentTransfer(content);
        return this;
    }

    public VNPayQRTransferCreate setBranchName(String branchName) {
        vnpayqr.setBranchName(branchName);
        return this;
    }

    public String create() {
        return vnpayqr.buildPayload();
    }

    /**
     * The width and height arguments are in dp and are turned into pixels before encoding. Returns
     * null when encoding throws the caught exception.
     */
    public Bitmap createBitmap(Context context, int wigth, int height) {
        gl.b_2 QRCodeWriter = new gl.b_2();
        String url = create();
        String charset = "UTF-8";
        Map<jk.g_2, Object> hintMap = new EnumMap<jk.g_2, Object>(jk.g_2.class);
        hintMap.put(jk.g_2.CHARACTER_SET, charset);
        hintMap.put(jk.g_2.MARGIN, 1);
        // Medium error correction, with a one-module margin set just above.
        hintMap.put(jk.g_2.ERROR_CORRECTION, hl.m_2.M);
        try {
            ok.b_2 byteMatrix = QRCodeWriter.a(url, jk.a_2.QR_CODE,
                    AppHelper.getInstance().toPixels(context, wigth),
                    AppHelper.getInstance().toPixels(context, height), hintMap);
            int QRCodeWidth = byteMatrix.b;
            int QRCodeHeight = byteMatrix.a;
            /** QRCode picture Color */
            int QRCodeBlackWhite = Color.BLACK;
            /** QRCode picture background color */
            int QRCodeWhiteGrey = Color.WHITE;

            Bitmap bitmap = Bitmap.createBitmap(QRCodeWidth, QRCodeHeight, Bitmap.Config.ARGB_8888);

            int[] pixels = new int[QRCodeHeight * QRCodeWidth];

            // The loop fills pixels column-major, using i * QRCodeHeight as the offset and
            // swapping the stride and the width and height passed to setPixels. This is consistent
            // only when the matrix is square, which QR output is.
            for (int i = 0; i < QRCodeWidth; i++) {
                int offset = i * QRCodeHeight;
                for (int j = 0; j < QRCodeHeight; j++)
                    pixels[offset + j] = byteMatrix.b(j, i) ? QRCodeBlackWhite : QRCodeWhiteGrey;
            }
            bitmap.setPixels(pixels, 0, QRCodeHeight, 0, 0, QRCodeHeight, QRCodeWidth);

            return bitmap;
        } catch (jk.x_2 e) {
            e.printStackTrace();
        }

        return null;
    }
}
