// Stand-in for Luban (not served on Maven Central): called members only.
package top.zibin.luban;

import java.io.File;

/** Told about one compression, on the main thread. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
