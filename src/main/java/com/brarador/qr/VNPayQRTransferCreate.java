/*
 * Builds a bank-transfer QR by filling a fresh QRPayload through fluent setters, then either
 * returns its string form or renders it as a black-and-white ZXing bitmap. Some setters land in
 * tag fields: bank name goes to tag 04, currency to tag 10 and amount to tag 09. Setters can be
 * called in any order, because create and createBitmap read the current state each time they run.
 */
package com.brarador.qr;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.EnumMap;
import java.util.Map;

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

    /**
     * Serializes the current fields through QRPayload.buildPayload, and can be called again after
     * further setters.
     */
    public String create() {
        return vnpayqr.buildPayload();
    }

    /**
     * Passes width and height through AppHelper.toPixels before encoding, and returns null when
     * ZXing throws WriterException.
     */
    public Bitmap createBitmap(Context context, int wigth, int height) {
        QRCodeWriter QRCodeWriter = new QRCodeWriter();
        String url = create();
        String charset = "UTF-8";
        // UTF-8 lets non-ASCII text be encoded, margin 1 keeps a one-module quiet zone, and level
        // M tolerates about 15% damage.
        Map<EncodeHintType, Object> hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hintMap.put(EncodeHintType.CHARACTER_SET, charset);
        hintMap.put(EncodeHintType.MARGIN, 1);
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        try {
            BitMatrix byteMatrix = QRCodeWriter.encode(url, BarcodeFormat.QR_CODE,
                    AppHelper.getInstance().toPixels(context, wigth),
                    AppHelper.getInstance().toPixels(context, height), hintMap);
            int QRCodeWidth = byteMatrix.getWidth();
            int QRCodeHeight = byteMatrix.getHeight();
            /** QRCode picture Color */
            int QRCodeBlackWhite = Color.BLACK;
            /** QRCode picture background color */
            int QRCodeWhiteGrey = Color.WHITE;

            Bitmap bitmap = Bitmap.createBitmap(QRCodeWidth, QRCodeHeight, Bitmap.Config.ARGB_8888);

            int[] pixels = new int[QRCodeHeight * QRCodeWidth];

            // Matrix row i fills pixels from index i*QRCodeHeight, and bit (x=j, y=i) becomes
            // black when set; for a 300×300 matrix, row 2 starts at index 600.
            for (int i = 0; i < QRCodeWidth; i++) {
                int offset = i * QRCodeHeight;
                for (int j = 0; j < QRCodeHeight; j++)
                    pixels[offset + j] = byteMatrix.get(j, i) ? QRCodeBlackWhite : QRCodeWhiteGrey;
            }
            // Stride and row width both use QRCodeHeight, matching the offsets used when filling
            // pixels.
            bitmap.setPixels(pixels, 0, QRCodeHeight, 0, 0, QRCodeHeight, QRCodeWidth);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }
}
