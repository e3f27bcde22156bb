// Stand-in for okhttpfinal's RequestParams (the library is not served by any registry);
// written from the app's callers only.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Form fields and file parts of one request, tied to the screen that sends it. With a file part
 * the body is multipart/form-data, otherwise a plain form.
 */
public class RequestParams {

    final HttpCycleContext httpCycleContext;
    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public RequestParams(HttpCycleContext httpCycleContext) {
        this.httpCycleContext = httpCycleContext;
    }

    public void addFormDataPart(String key, String value) {
        if (key != null) {
            fields.add(new String[]{key, value == null ? "" : value});
        }
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, long value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, File file, String contentType) {
        if (key != null && file != null && file.exists()) {
            files.add(new Object[]{key, file, contentType});
        }
    }

    String getTaskKey() {
        return httpCycleContext == null ? null : httpCycleContext.getHttpTaskKey();
    }

    RequestBody toBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) {
                form.add(field[0], field[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields) {
            multipart.addFormDataPart(field[0], field[1]);
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            multipart.addFormDataPart((String) part[0], file.getName(),
                    RequestBody.create(MediaType.parse((String) part[2]), file));
        }
        return multipart.build();
    }

    HttpUrl withQuery(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (String[] field : fields) {
            builder.addQueryParameter(field[0], field[1]);
        }
        return builder.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] field : fields) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(field[0]).append('=').append(field[1]);
        }
        for (Object[] part : files) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(part[0]).append('=').append(((File) part[1]).getName());
        }
        return sb.toString();
    }
}
