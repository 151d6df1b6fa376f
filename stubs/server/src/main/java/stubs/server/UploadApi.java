package stubs.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * The stand-in's uploads (the app's BASE_URL_API_UPLOAD_IMAGE and _VIDEO): the file part of a
 * multipart upload is kept in a folder of the run (java.io.tmpdir/foxpay-uploads) and served back
 * at the address the answer gives (the app's ImageResponse), as identity pictures, avatars and
 * liveness videos are.
 */
final class UploadApi {

    private static final Path DIR = Path.of(System.getProperty("java.io.tmpdir"), "foxpay-uploads");

    private final WalletServer server;

    UploadApi(WalletServer server) {
        this.server = server;
        server.route("POST", "upload/image", r -> upload(r, "img_type", ".jpg"));
        server.route("POST", "upload/video", r -> upload(r, "video_type", ".mp4"));
        server.route("GET", "upload/files/{name}", this::file);
    }

    /** The bytes of the multipart body's first file part. */
    private static byte[] filePart(WalletServer.Request r) {
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) {
            throw WalletServer.fail("invalid_request", "Không có tệp tải lên");
        }
        byte[] boundary = ("--" + r.contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = r.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                int end = next - 2;  // the CRLF before the boundary
                byte[] part = new byte[Math.max(0, end - (headersEnd + 4))];
                System.arraycopy(raw, headersEnd + 4, part, 0, part.length);
                return part;
            }
            start = next;
        }
        throw WalletServer.fail("invalid_request", "Không có tệp tải lên");
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Object upload(WalletServer.Request r, String typeName, String extension) {
        Store.Account account = r.account();
        byte[] content = filePart(r);
        if (content.length == 0) {
            throw WalletServer.fail("invalid_request", "Tệp tải lên rỗng");
        }
        String type = r.query.getOrDefault(typeName, "file").replaceAll("[^A-Za-z0-9_-]", "");
        String name = account.id + "-" + type + "-" + UUID.randomUUID().toString().substring(0, 8) + extension;
        try {
            Files.createDirectories(DIR);
            Files.write(DIR.resolve(name), content);
        } catch (IOException e) {
            throw WalletServer.fail("upload_failed", "Không lưu được tệp");
        }
        String url = server.base() + "upload/files/" + name;
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("success", true);
        answer.addProperty("url", url);
        answer.addProperty("full_path", url);
        answer.addProperty("data", url);
        return answer;
    }

    private Object file(WalletServer.Request r) {
        String name = r.params.get("name");
        Path path = DIR.resolve(name).normalize();
        if (!path.startsWith(DIR) || !Files.isRegularFile(path)) {
            throw new WalletServer.ApiError(404, 404, "not_found", "Không tìm thấy tệp");
        }
        try {
            return WalletServer.Page.file(Files.readAllBytes(path), name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        } catch (IOException e) {
            throw new WalletServer.ApiError(404, 404, "not_found", "Không đọc được tệp");
        }
    }
}
