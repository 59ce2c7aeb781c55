package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unpacksKeepsExistingAndSkipsEntriesOutside() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"m1.png", "sub/", "sub/b1.png", "kept.png", "../outside.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) zip.write(("new " + name).getBytes());
                zip.closeEntry();
            }
        }
        File archive = tmp.newFile("multi.zip");
        Files.write(archive.toPath(), bytes.toByteArray());
        File dest = tmp.newFolder("emoji");
        Files.write(new File(dest, "kept.png").toPath(), "old".getBytes());

        ZipExtractor.extract(null, archive.getPath(), dest.getPath());

        assertEquals("new m1.png", read(new File(dest, "m1.png")));
        assertEquals("new sub/b1.png", read(new File(dest, "sub/b1.png")));
        assertEquals("old", read(new File(dest, "kept.png")));
        assertFalse(new File(dest.getParentFile(), "outside.png").exists());
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }
}
