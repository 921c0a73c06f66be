/*
 * Round-trips one JSON file through ZipOperate.compressZip and uncompressZip with the same
 * password, with both returning 0. It also checks that a three-byte file that is no archive makes
 * uncompressZip return -1. TemporaryFolder gives each run fresh files and removes them afterwards.
 */
package com.media.editor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Template packages are password-protected zips that ZipOperate packs and unpacks. */
@RunWith(RobolectricTestRunner.class)
public class ZipOperateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void passwordZipRoundTripsAndBadArchiveFails() throws Exception {
        File src = tmp.newFile("project.json");
        Files.write(src.toPath(), "{\"clips\":[]}".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "template.zip");
        assertEquals(0, ZipOperate.compressZip(src.getPath(), zip.getPath(), "secret"));

        File out = tmp.newFolder("out");
        assertEquals(0, ZipOperate.uncompressZip(zip.getPath(), out.getPath(), "secret"));
        // The extracted entry keeps the source file's name, so it lands as out/project.json with
        // its text unchanged.
        assertEquals("{\"clips\":[]}", new String(Files.readAllBytes(new File(out, "project.json").toPath()),
                StandardCharsets.UTF_8));

        File bad = tmp.newFile("broken.zip");
        Files.write(bad.toPath(), new byte[] {1, 2, 3});
        // A separate out2 folder keeps the failed extraction apart from the first output.
        assertEquals(-1, ZipOperate.uncompressZip(bad.getPath(), tmp.newFolder("out2").getPath(), "secret"));
        // The earlier archive is still non-empty after the failed call.
        assertTrue(zip.length() > 0);
    }
}
