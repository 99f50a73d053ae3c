/*
 * Request body that streams a file to the network in chunks of up to 8192 bytes. After each chunk
 * it reports the running byte total and the file length to the observer, which turns them into
 * percentages.
 */
package com.mivaza.retrofitlib.net.file_upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 带进度的文件请求体
 */
public class UploadFileRequestBody extends RequestBody {

    private final File file;
    private final FileUploadObserver<?> observer;

    public UploadFileRequestBody(File file, FileUploadObserver<?> observer) {
        this.file = file;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        // File.length returns 0 for a missing file, and progress for a length of 0 reports 100.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(file)) {
            long read;
            // Each chunk is read into the sink's buffer and flushed before progress is reported.
            // For example, a 20000-byte file read in full chunks reports 8192, 16384 and then
            // 20000.
            while ((read = source.read(sink.buffer(), 8192)) != -1) {
                written += read;
                sink.flush();
                observer.onProgressChange(written, total);
            }
        }
    }
}
