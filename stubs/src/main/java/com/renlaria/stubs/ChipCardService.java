/*
 * Stand-in for the identity card's chip behind NFC (the device is not here). A run or a test
 * names a directory of the chip's files (the system property "foxpay.nfc.chip", or the
 * constructor); each file is named by its file id in hex ("011E" EF.COM, "0101" DG1, "0102" DG2,
 * "010D" DG13, "011D" EF.SOD, ...) or by its name ("COM", "DG1", "SOD", ...). The service answers
 * the ISO 7816 commands the app's chip reader (jmrtd's PassportService over this CardService)
 * sends, as an ICAO 9303 chip does: SELECT of the applet and of files, GET CHALLENGE, MUTUAL
 * AUTHENTICATE for Basic Access Control with the keys from the document number, birth date and
 * expiry date of its DG1, then READ BINARY under secure messaging (3DES, retail MAC). The eKYC
 * code reads it with ChipReader (com.fpt.fci.ekycfull.nfc.details) as it reads a card on the tag.
 */
package com.renlaria.stubs;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ChipCardService extends CardService {
    private static final byte[] MRTD_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        NAMES.put("COM", 0x011E);
        NAMES.put("SOD", 0x011D);
        NAMES.put("CARDACCESS", 0x011C);
        for (int i = 1; i <= 16; i++) {
            NAMES.put("DG" + i, 0x0100 + i);
        }
    }

    private final Map<Integer, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean open;
    private byte[] selected;
    private byte[] kEnc;
    private byte[] kMac;
    private byte[] rndIcc;
    private byte[] ksEnc;
    private byte[] ksMac;
    private long ssc;

    public ChipCardService() throws IOException {
        this(new File(requireProperty()));
    }

    private static String requireProperty() throws IOException {
        String dir = System.getProperty("foxpay.nfc.chip");
        if (dir == null || dir.isEmpty()) {
            throw new IOException("No chip: the run names none (foxpay.nfc.chip)");
        }
        return dir;
    }

    /** True when a run names a chip directory: a card is "on the reader". */
    public static boolean isPresent() {
        String dir = System.getProperty("foxpay.nfc.chip");
        return dir != null && new File(dir).isDirectory();
    }

    public ChipCardService(File directory) throws IOException {
        File[] list = directory.listFiles();
        if (list == null) {
            throw new IOException("Not a directory: " + directory);
        }
        for (File f : list) {
            String name = f.getName().toUpperCase(Locale.ROOT);
            int dot = name.indexOf('.');
            if (dot >= 0) {
                name = name.substring(0, dot);
            }
            Integer fid = NAMES.get(name.replace("EF_", "").replace("EF.", ""));
            if (fid == null && name.matches("[0-9A-F]{4}")) {
                fid = Integer.parseInt(name, 16);
            }
            if (fid != null) {
                files.put(fid, Files.readAllBytes(f.toPath()));
            }
        }
        byte[] dg1 = files.get(0x0101);
        if (dg1 == null) {
            throw new IOException("The chip has no DG1 in " + directory);
        }
        MRZInfo mrz = new DG1File(new ByteArrayInputStream(dg1)).getMRZInfo();
        try {
            byte[] seed = keySeed(mrz.getDocumentNumber(), mrz.getDateOfBirth(), mrz.getDateOfExpiry());
            kEnc = deriveKey(seed, 1);
            kMac = deriveKey(seed, 2);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void open() {
        open = true;
        state = SESSION_STARTED_STATE;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public byte[] getATR() {
        return new byte[] {0x3B, (byte) 0x80, (byte) 0x80, 0x01, 0x01};
    }

    @Override
    public void close() {
        open = false;
        state = SESSION_STOPPED_STATE;
        ksEnc = null;
        ksMac = null;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return !open;
    }

    @Override
    public synchronized ResponseAPDU transmit(CommandAPDU command) throws CardServiceException {
        if (!open) {
            throw new CardServiceException("The chip is not connected");
        }
        try {
            if ((command.getCLA() & 0x0C) == 0x0C && ksMac != null) {
                return secured(command);
            }
            // A plain command after BAC is still answered and the session keys are kept, whereas
            // an ICAO 9303 chip ends secure messaging when it gets a plain command.
            return new ResponseAPDU(plain(command.getINS(), command.getP1(), command.getP2(), command.getData(), command.getNe()));
        } catch (GeneralSecurityException e) {
            throw new CardServiceException(e.toString());
        }
    }

    /** Executes one command; gives response data followed by the status word. */
    private byte[] plain(int ins, int p1, int p2, byte[] data, int ne) throws GeneralSecurityException {
        switch (ins) {
            case 0xA4: // SELECT
                if (p1 == 0x04) {
                    return Arrays.equals(data, MRTD_AID) ? sw(0x9000) : sw(0x6A82);
                }
                if (data.length == 2) {
                    int fid = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
                    byte[] file = files.get(fid);
                    if (file == null) {
                        return sw(0x6A82);
                    }
                    if (ksMac == null && fid != 0x011C) {
                        return sw(0x6982);
                    }
                    selected = file;
                    return sw(0x9000);
                }
                return sw(0x6A86);
            case 0x84: // GET CHALLENGE
                rndIcc = new byte[8];
                random.nextBytes(rndIcc);
                return concat(rndIcc, sw(0x9000));
            case 0x82: // MUTUAL AUTHENTICATE
                return mutualAuthenticate(data);
            case 0xB0: // READ BINARY
                byte[] file = selected;
                int offset;
                if ((p1 & 0x80) != 0) {
                    file = files.get(0x0100 | (p1 & 0x1F));
                    if (file == null && (p1 & 0x1F) == 0x1E) {
                        file = files.get(0x011E);
                    } else if (file == null && (p1 & 0x1F) == 0x1D) {
                        file = files.get(0x011D);
                    }
                    if (file == null) {
                        return sw(0x6A82);
                    }
                    if (ksMac == null) {
                        return sw(0x6982);
                    }
                    selected = file;
                    offset = p2;
                } else {
                    offset = (p1 << 8) | p2;
                }
                if (file == null) {
                    return sw(0x6986);
                }
                if (offset >= file.length) {
                    return sw(0x6B00);
                }
                int length = Math.min(ne == 0 ? 256 : ne, file.length - offset);
                return concat(Arrays.copyOfRange(file, offset, offset + length), sw(0x9000));
            default:
                // Any other instruction gets 6D00, so there is no PACE (even with EF.CardAccess
                // present), no Active or Chip Authentication and no odd-INS READ BINARY for
                // offsets past 32767, all of which a chip that offers them answers.
                return sw(0x6D00);
        }
    }

    private byte[] mutualAuthenticate(byte[] data) throws GeneralSecurityException {
        if (rndIcc == null || data == null || data.length != 40) {
            return sw(0x6985);
        }
        byte[] eIfd = Arrays.copyOfRange(data, 0, 32);
        byte[] mIfd = Arrays.copyOfRange(data, 32, 40);
        if (!Arrays.equals(mac(kMac, pad(eIfd)), mIfd)) {
            return sw(0x6300);
        }
        byte[] s = crypt(Cipher.DECRYPT_MODE, kEnc, eIfd);
        byte[] rndIfd = Arrays.copyOfRange(s, 0, 8);
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIcc)) {
            return sw(0x6300);
        }
        byte[] kIfd = Arrays.copyOfRange(s, 16, 32);
        byte[] kIcc = new byte[16];
        random.nextBytes(kIcc);
        byte[] r = concat(concat(rndIcc, rndIfd), kIcc);
        byte[] eIcc = crypt(Cipher.ENCRYPT_MODE, kEnc, r);
        byte[] response = concat(eIcc, mac(kMac, pad(eIcc)));
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            seed[i] = (byte) (kIfd[i] ^ kIcc[i]);
        }
        ksEnc = deriveKey(seed, 1);
        ksMac = deriveKey(seed, 2);
        ssc = 0;
        for (int i = 4; i < 8; i++) {
            ssc = (ssc << 8) | (rndIcc[i] & 0xff);
        }
        for (int i = 4; i < 8; i++) {
            ssc = (ssc << 8) | (rndIfd[i] & 0xff);
        }
        rndIcc = null;
        return concat(response, sw(0x9000));
    }

    /** A command under secure messaging: check its MAC, open its data, answer protected. */
    private ResponseAPDU secured(CommandAPDU command) throws GeneralSecurityException {
        ssc++;
        byte[] body = command.getData();
        byte[] header = {(byte) command.getCLA(), (byte) command.getINS(), (byte) command.getP1(), (byte) command.getP2()};
        ByteArrayOutputStream macked = new ByteArrayOutputStream();
        byte[] data = new byte[0];
        int ne = 0;
        byte[] givenMac = null;
        int i = 0;
        while (i < body.length) {
            int tag = body[i] & 0xff;
            int[] lenAt = length(body, i + 1);
            int start = lenAt[1], end = start + lenAt[0];
            byte[] whole = Arrays.copyOfRange(body, i, end);
            if (tag == 0x87) {
                macked.write(whole, 0, whole.length);
                data = unpad(crypt(Cipher.DECRYPT_MODE, ksEnc, Arrays.copyOfRange(body, start + 1, end)));
            } else if (tag == 0x97) {
                macked.write(whole, 0, whole.length);
                for (int k = start; k < end; k++) {
                    ne = (ne << 8) | (body[k] & 0xff);
                }
                if (ne == 0) {
                    ne = 256;
                }
            } else if (tag == 0x8E) {
                givenMac = Arrays.copyOfRange(body, start, end);
            }
            i = end;
        }
        byte[] n = concat(longBytes(ssc), pad(header));
        byte[] toMac = macked.size() > 0 ? concat(n, pad(macked.toByteArray())) : n;
        if (givenMac == null || !Arrays.equals(mac(ksMac, toMac), givenMac)) {
            ksEnc = null;
            ksMac = null;
            return new ResponseAPDU(sw(0x6988));
        }
        byte[] result = plain(command.getINS(), command.getP1(), command.getP2(), data, ne);
        int status = ((result[result.length - 2] & 0xff) << 8) | (result[result.length - 1] & 0xff);
        byte[] out = Arrays.copyOf(result, result.length - 2);
        ssc++;
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        if (out.length > 0) {
            byte[] enc = concat(new byte[] {0x01}, crypt(Cipher.ENCRYPT_MODE, ksEnc, pad(out)));
            writeTlv(response, 0x87, enc);
        }
        writeTlv(response, 0x99, sw(status));
        byte[] protectedData = response.toByteArray();
        byte[] m = mac(ksMac, pad(concat(longBytes(ssc), protectedData)));
        writeTlv(response, 0x8E, m);
        return new ResponseAPDU(concat(response.toByteArray(), sw(status)));
    }

    private static int[] length(byte[] b, int at) {
        int first = b[at] & 0xff;
        if (first < 0x80) {
            return new int[] {first, at + 1};
        }
        int count = first & 0x7f, len = 0;
        for (int k = 1; k <= count; k++) {
            len = (len << 8) | (b[at + k] & 0xff);
        }
        return new int[] {len, at + 1 + count};
    }

    private static void writeTlv(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        if (value.length < 0x80) {
            out.write(value.length);
        } else if (value.length < 0x100) {
            out.write(0x81);
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length & 0xff);
        }
        out.write(value, 0, value.length);
    }

    static byte[] keySeed(String documentNumber, String dateOfBirth, String dateOfExpiry) throws GeneralSecurityException {
        String number = documentNumber;
        while (number.length() < 9) {
            number += "<";
        }
        String info = number + checkDigit(number) + dateOfBirth + checkDigit(dateOfBirth)
                + dateOfExpiry + checkDigit(dateOfExpiry);
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(info.getBytes(StandardCharsets.US_ASCII));
        return Arrays.copyOf(hash, 16);
    }

    private static char checkDigit(String s) {
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int v = c == '<' ? 0 : Character.isDigit(c) ? c - '0' : c - 'A' + 10;
            sum += v * weights[i % 3];
        }
        return (char) ('0' + sum % 10);
    }

    static byte[] deriveKey(byte[] seed, int counter) throws GeneralSecurityException {
        byte[] d = concat(seed, new byte[] {0, 0, 0, (byte) counter});
        byte[] h = MessageDigest.getInstance("SHA-1").digest(d);
        byte[] key = Arrays.copyOf(h, 16);
        for (int i = 0; i < key.length; i++) {
            int b = key[i] & 0xfe;
            key[i] = (byte) (b | ((Integer.bitCount(b) & 1) ^ 1));
        }
        return key;
    }

    private static byte[] crypt(int mode, byte[] key16, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(concat(key16, Arrays.copyOf(key16, 8)), "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    /** ISO 9797-1 MAC algorithm 3 (retail MAC) over already padded data. */
    private static byte[] mac(byte[] key16, byte[] padded) throws GeneralSecurityException {
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        SecretKeySpec ka = new SecretKeySpec(Arrays.copyOfRange(key16, 0, 8), "DES");
        SecretKeySpec kb = new SecretKeySpec(Arrays.copyOfRange(key16, 8, 16), "DES");
        byte[] y = new byte[8];
        des.init(Cipher.ENCRYPT_MODE, ka);
        for (int i = 0; i < padded.length; i += 8) {
            byte[] block = new byte[8];
            for (int k = 0; k < 8; k++) {
                block[k] = (byte) (y[k] ^ padded[i + k]);
            }
            y = des.doFinal(block);
        }
        des.init(Cipher.DECRYPT_MODE, kb);
        y = des.doFinal(y);
        des.init(Cipher.ENCRYPT_MODE, ka);
        return des.doFinal(y);
    }

    private static byte[] pad(byte[] data) {
        int length = (data.length / 8 + 1) * 8;
        byte[] out = Arrays.copyOf(data, length);
        out[data.length] = (byte) 0x80;
        return out;
    }

    private static byte[] unpad(byte[] data) {
        int i = data.length - 1;
        while (i >= 0 && data[i] == 0) {
            i--;
        }
        return i >= 0 && (data[i] & 0xff) == 0x80 ? Arrays.copyOf(data, i) : data;
    }

    private static byte[] longBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) v;
            v >>>= 8;
        }
        return b;
    }

    private static byte[] sw(int status) {
        return new byte[] {(byte) (status >> 8), (byte) status};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
