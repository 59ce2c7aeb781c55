/*
 * Checks ZipExtractor.extract against archives built in memory and written into a temporary
 * folder. A good archive must unpack nested entries, including ones whose folder has no entry of
 * its own, keep files already present in the destination and drop entries whose names climb out of
 * it. A missing or truncated archive must make extract return false and leave no partial file
 * behind. Each test makes its own destination folder, so the tests share nothing beyond the
 * TemporaryFolder rule.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipExtractorTest {
    /**
     * The rule gives each test a fresh directory and removes it afterward, which is why both tests
     * can reuse the names "emoji" and "multi.zip".
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unpacksKeepsExistingAndSkipsEntriesOutside() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // "sub/" is a directory entry with no body, and "../outside.png" would resolve to the
            // parent of dest, the spot the last assertion probes.
            for (String name : new String[]{"m1.png", "sub/", "sub/b1.png", "deep/b2.png", "kept.png", "../outside.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                // Each body is "new " plus the entry name, so a file's content shows which entry
                // wrote it.
                if (!name.endsWith("/")) zip.write(("new " + name).getBytes());
                zip.closeEntry();
            }
        }
        File archive = tmp.newFile("multi.zip");
        Files.write(archive.toPath(), bytes.toByteArray());
        File dest = tmp.newFolder("emoji");
        // This file is seeded before extraction so the later assertion can show that an existing
        // file is not overwritten.
        Files.write(new File(dest, "kept.png").toPath(), "old".getBytes());

        // The first argument is null, and the test expects extract to work without it.
        assertTrue(ZipExtractor.extract(null, archive.getPath(), dest.getPath()));

        assertEquals("new m1.png", read(new File(dest, "m1.png")));
        assertEquals("new sub/b1.png", read(new File(dest, "sub/b1.png")));
        // "deep/" has no entry of its own.
        assertEquals("new deep/b2.png", read(new File(dest, "deep/b2.png")));
        assertEquals("old", read(new File(dest, "kept.png")));
        // The escaping entry is looked for beside dest, where "../" would have placed it.
        assertFalse(new File(dest.getParentFile(), "outside.png").exists());
    }

    @Test
    public void missingOrCutArchiveIsReportedAndLeavesNoPartOfAFile() throws Exception {
        File dest = tmp.newFolder("emoji");
        assertFalse(ZipExtractor.extract(null, new File(dest, "none.zip").getPath(), dest.getPath()));

        byte[] noise = new byte[20000];
        // A fixed seed gives the same 20000 random bytes on every run, and random bytes barely
        // compress, so cutting the archive at half its size lands inside the entry's data rather
        // than after it.
        new Random(1).nextBytes(noise);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("m1.png"));
            zip.write(noise);
        }
        File archive = tmp.newFile("multi.zip");
        // Keeping only the first half also drops the archive's trailing directory, so the read
        // must fail partway through m1.png.
        Files.write(archive.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
        assertFalse(ZipExtractor.extract(null, archive.getPath(), dest.getPath()));
        // A failed extraction must not leave a half-written m1.png behind.
        assertFalse(new File(dest, "m1.png").exists());
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }
}
