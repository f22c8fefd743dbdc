/*
 * Runs on its own thread to download a remote image into a fixed 200 KB buffer. When any bytes
 * arrive, it posts an ImageDecodeTask to the render thread through Gdx.app.postRunnable. The
 * owner's url is passed through ServerAddress.rewrite before connecting.
 */
package app.util;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Threaded task to fetch image data from remote url
 */
class ImageDownloadTask implements Runnable {
    final RemoteImage owner;

    ImageDownloadTask(RemoteImage owner) {
        this.owner = owner;
    }

    private int download(byte[] buffer, String url) {
        InputStream stream = null;
        url = app.guild.api.ServerAddress.rewrite(url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setUseCaches(true);
            connection.connect();
            stream = connection.getInputStream();
            int offset = 0;    // next fetch offset
            int read = 0;
            // stop once the buffer is full, read() returns 0 for a zero length
            while (offset < buffer.length && (read = stream.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += read;
            }
            // Returns the number of bytes read; any exception yields 0, which run treats as no
            // image.
            return offset;
        } catch (Exception e) {
            return 0;
        } finally {
            // Runs after both returns; closeQuietly accepts the null left when the connection
            // fails before a stream opens.
            StreamUtils.closeQuietly(stream);
        }
    }

    @Override
    public void run() {
        byte buffer[] = new byte[200 * 1024];
        int size = download(buffer, owner.url);
        if (size != 0) {
            com.badlogic.gdx.Gdx.app.postRunnable(new ImageDecodeTask(this, buffer, size));
        }
    }
}
