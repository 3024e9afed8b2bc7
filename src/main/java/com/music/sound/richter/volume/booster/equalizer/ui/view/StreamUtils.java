/*
 * Copies streams in fixed-size chunks and closes them quietly on request.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

@Deprecated
public final class StreamUtils {
    @Deprecated
    public static long copy(InputStream inputStream, OutputStream outputStream, boolean closeStreams) throws IOException {
        byte[] buffer = new byte[1024];
        long total = 0;
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    return total;
                } else {
                    total += (long) read;
                    outputStream.write(buffer, 0, read);
                }
            }
        } finally {
            if (closeStreams) {
                StreamUtils.closeQuietly(inputStream);
                StreamUtils.closeQuietly(outputStream);
            }
        }
    }

    /**
     * Null is ignored, and any IOException from close is discarded.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
