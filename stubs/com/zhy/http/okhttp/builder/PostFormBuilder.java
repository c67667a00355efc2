/* Stand-in for okhttputils (com.zhy.http:okhttputils), not served here: a small working replacement written from this project's callers. */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST request: the parameters are sent as a url-encoded form, or as a multipart form when
 * files are added (each file as a part under its field name, with its file name).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<FileInput> files = new ArrayList<>();

    /** Adds one file part under the form field name, sent with the given file name. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /** Adds every file of the map under the same form field, each with its map key as file name. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                this.files.add(new FileInput(key, e.getKey(), e.getValue()));
            }
        }
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    multi.addPart(disposition(e.getKey(), null), RequestBody.create(null, e.getValue()));
                }
            }
            for (FileInput f : files) {
                String filename = f.filename != null ? f.filename : f.file.getName();
                String type = URLConnection.guessContentTypeFromName(filename);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addPart(disposition(f.name, filename), RequestBody.create(mediaType, f.file));
            }
            body = multi.build();
        }
        return baseRequest(parsedUrl()).post(body).build();
    }

    /** Content-Disposition of a form part; file names may hold non-ASCII characters. */
    private static Headers disposition(String name, String filename) {
        StringBuilder v = new StringBuilder("form-data; name=");
        quote(v, name);
        if (filename != null) {
            v.append("; filename=");
            quote(v, filename);
        }
        return new Headers.Builder().addUnsafeNonAscii("Content-Disposition", v.toString()).build();
    }

    private static void quote(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\n') {
                out.append("%0A");
            } else if (c == '\r') {
                out.append("%0D");
            } else if (c == '"') {
                out.append("%22");
            } else {
                out.append(c);
            }
        }
        out.append('"');
    }

    private static final class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
