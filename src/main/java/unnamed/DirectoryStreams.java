/*
 * Static wrapper over Files.newDirectoryStream listing dir entries that match a glob; the caller
 * must close the returned stream.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class DirectoryStreams {
    public static DirectoryStream<Path> newDirectoryStream(Path dir, String glob)
            throws IOException {
        return Files.newDirectoryStream(dir, glob);
    }
}
