/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Files the server names: uploads (files/NAME), placeholder images (*.png, *.jpg...), pages (*.html) and packages (*.apk). */
class Asset {
    final int status;
    final String contentType;
    final byte[] bytes;

    Asset(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    static Asset forPath(String path, Store store) throws IOException {
        String p = path.toLowerCase();
        int slash = path.lastIndexOf('/');
        String name = path.substring(slash + 1);
        Request.Upload u = store.uploads.get(name);
        if (p.startsWith("files/") && u != null) return new Asset(200, "application/octet-stream", u.bytes);
        if (p.matches(".*\\.(png|jpg|jpeg|gif|webp)")) return new Asset(200, "image/png", png(name));
        if (p.endsWith(".html") || p.endsWith(".htm")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3></body></html>";
            return new Asset(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (p.endsWith(".apk")) return new Asset(200, "application/vnd.android.package-archive", new byte[64 * 1024]);
        return null;
    }

    /** A 16x16 image of one colour, the colour taken from the name so that images tell apart. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(16);
        h.writeInt(16);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
