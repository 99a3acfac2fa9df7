/*
 * Checks that Main turns a map into a level text file. Each test feeds scripted console answers
 * through Main.consoleReader, runs Main.main, and compares the whole written lvl7.txt with an
 * expected string built from the shared HEADER and END parts.
 */
package com.company;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class MainTest {

    /** Runs Main as a user does: a wrong name first, then the map without ".tmx", then the level and the closing key. */
    private static String convert(String mapWithoutTmx) throws Exception {
        Path out = Path.of("lvl7.txt");
        // Seeding stale content makes the comparison fail unless Main replaces the file's
        // contents.
        Files.writeString(out, "stale level that must be replaced\n");
        try {
            Main.consoleReader = new BufferedReader(new StringReader("no-such-map\n" + mapWithoutTmx + "\n7\n\n"));
            Main.main(new String[0]);
            return Files.readString(out);
        } finally {
            // Deleting in finally means a failed run does not leave the file behind for the next
            // test.
            Files.deleteIfExists(out);
        }
    }

    private static final String HEADER = "LVL_NUM\n7\nMAP_SIZE\n4 3\nTILE_SIZE 32\n"
            + "TILE_SET_SOURCE \"tiles.png\nTILE_SET_WIDTH 8\nBACKGROUND \"back.png\n"
            + "1 2 2 3 \n0 0 0 0 \n4 4 4 4\n"
            + "-1\nSPAWN_POINT\n40 63\n";

    private static final String END = "-1\nEND\n112 0 16 64\n-1";

    @Test
    public void convertsMapIntoLevelFile() throws Exception {
        assertEquals(HEADER
                + "-1\nITEM\n64 32 1\n96 32 2\n"
                + "-1\nENEMY\n32 64 3\n"
                + "-1\nFRIEND\n16 48 1\n"
                + END, convert("src/test/resources/map"));
    }

    @Test
    public void emptyGroupsWriteTheirSectionAndLeaveTheNextIntact() throws Exception {
        // With (?s) the lazy match spans lines, so each ITEM, ENEMY and FRIEND group becomes a
        // self-closing element that keeps its id and name but holds no objects.
        String map = Files.readString(Path.of("src/test/resources/map.tmx")).replaceAll(
                "(?s)<objectgroup (id=\"\\d\" name=\"(ITEM|ENEMY|FRIEND)\")>.*?</objectgroup>", "<objectgroup $1/>");
        Path empty = Path.of("target/empty-groups.tmx");
        Files.writeString(empty, map);
        assertEquals(HEADER + "-1\nITEM\n-1\nENEMY\n-1\nFRIEND\n" + END, convert("target/empty-groups"));
    }
}
