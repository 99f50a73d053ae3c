package backend;

/**
 * multipart/form-data 请求中的一个文件部分.
 */
public final class UploadedFile {
    private final String field;
    private final String name;
    private final byte[] bytes;
    private final String contentType;

    public UploadedFile(String field, String name, byte[] bytes, String contentType) {
        this.field = field;
        this.name = name;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    /** 表单字段名 (Content-Disposition 的 name). */
    public String field() {
        return field;
    }

    /** 客户端给出的文件名 (Content-Disposition 的 filename). */
    public String name() {
        return name;
    }

    public byte[] bytes() {
        return bytes;
    }

    /** 该部分的 Content-Type, 没有时为 application/octet-stream. */
    public String contentType() {
        return contentType;
    }
}
