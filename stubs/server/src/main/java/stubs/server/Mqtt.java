package stubs.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in's live events: a notification for an account is also published on the app's MQTT
 * topic (/push_notification/ and the push token the app registered) at the broker on this machine
 * (mosquitto, tcp://127.0.0.1:1883), with plain MQTT 3.1.1 (connect, publish at most once,
 * disconnect). No broker running: the event is only kept in the account's list.
 */
final class Mqtt {

    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mqtt-publisher");
        t.setDaemon(true);
        return t;
    });

    private Mqtt() {
    }

    static void publish(String topic, String payload) {
        SENDER.execute(() -> {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 1883), 1000);
                socket.setSoTimeout(2000);
                OutputStream out = socket.getOutputStream();
                ByteArrayOutputStream connect = new ByteArrayOutputStream();
                string(connect, "MQTT");
                connect.write(4);          // protocol level 3.1.1
                connect.write(0x02);       // clean session, no user name
                connect.write(0);
                connect.write(30);         // keep alive, seconds
                string(connect, "wallet-stand-in-" + System.nanoTime() % 100000);
                packet(out, 0x10, connect.toByteArray());
                DataInputStream in = new DataInputStream(socket.getInputStream());
                if (in.readUnsignedByte() != 0x20 || in.readUnsignedByte() != 2) {
                    return;
                }
                in.readUnsignedByte();
                if (in.readUnsignedByte() != 0) {  // refused
                    System.out.println("MQTT broker refused the stand-in's connection");
                    return;
                }
                ByteArrayOutputStream publish = new ByteArrayOutputStream();
                string(publish, topic);
                publish.write(payload.getBytes(StandardCharsets.UTF_8));
                packet(out, 0x30, publish.toByteArray());
                packet(out, 0xE0, new byte[0]);
            } catch (IOException e) {
                // no broker on this machine: the notification stays in the list only
            }
        });
    }

    private static void string(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(b.length >> 8);
        out.write(b.length & 0xFF);
        out.write(b, 0, b.length);
    }

    private static void packet(OutputStream out, int type, byte[] body) throws IOException {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(type);
        int length = body.length;
        do {  // the remaining length, seven bits a byte
            int digit = length % 128;
            length /= 128;
            p.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        p.write(body, 0, body.length);
        out.write(p.toByteArray());
        out.flush();
    }
}
