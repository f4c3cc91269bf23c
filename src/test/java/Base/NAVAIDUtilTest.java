/*
 * JUnit 4 tests for the static helpers of NAVAIDUtil. They cover runway offset positions, bzip2
 * and plain file reading and writing, paths and file names, lenient number parsing, rounding,
 * angles, colours, component printing and the Swing save dialog. Tests that need files create them
 * in a TemporaryFolder. printed captures standard output for the tests that check what a method
 * prints, and the dialog test answers the modal chooser from another thread through
 * NAVAIDFileChooserTest.answer.
 */
package Base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GUI.NAVAIDFileChooserTest;

import Geom.LatLongCoord;
import Geom.Vec3;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NAVAIDUtilTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs r and returns what it printed. */
    public static String printed(Runnable r){
        // System.out is swapped for a buffer and restored in finally, so a throwing Runnable still
        // leaves the real stream in place for later tests; the stream flushes on each println, and
        // the bytes are decoded with the platform charset.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try{
            r.run();
        }finally{
            System.setOut(old);
        }
        return buf.toString();
    }

    /**
     * Every case starts at the threshold 42, -93, and the 2e-5 degree tolerance is about 2 m of
     * latitude.
     */
    private static void assertOffset(Vec3 offsetFt, double bearing, double dLat, double dLon){
        LatLongCoord threshold = new LatLongCoord(42.0, -93.0);
        LatLongCoord r = NAVAIDUtil.getLatLongFromThresholdOffset(threshold, offsetFt, bearing);
        assertEquals(42.0 + dLat, r.getLatitude(), 2e-5);
        assertEquals(-93.0 + dLon, r.getLongitude(), 2e-5);
    }

    @Test
    public void thresholdOffsetFollowsBearingAndSide(){
        // 1000 ft down a runway of bearing 90 lies east, of bearing 0 north
        assertOffset(new Vec3(1000, 0, 0), 90.0, 0.0, 0.00368);
        // 1000 ft is 304.8 m. A degree of latitude is about 111 km, which gives 0.00274; at
        // latitude 42 a degree of longitude shrinks by cos 42 ≈ 0.743, which gives 0.00368. The
        // last case uses the same distance sideways.
        assertOffset(new Vec3(1000, 0, 0), 0.0, 0.00274, 0.0);
        // positive y lies left of the runway: west when it points north
        assertOffset(new Vec3(0, 1000, 0), 0.0, 0.0, -0.00368);
    }

    @Test
    public void bzip2RoundTrip() throws Exception{
        // The µ makes the round trip cover a character outside ASCII.
        String path = tmp.newFile("a.bz2").getPath();
        String text = "NAVAID\nline two µ";
        assertTrue(NAVAIDUtil.writeBZip2CompressedFile(path, text));
        assertEquals(text, NAVAIDUtil.readBZip2CompressedFileAsString(path));
    }

    @Test
    public void bzip2BytesAndReader() throws Exception{
        String path = tmp.newFile("b.bz2").getPath();
        // (byte)255 checks that byte values above 127 come back unchanged.
        byte[] bytes = {1, 2, 3, (byte)255};
        assertTrue(NAVAIDUtil.writeBZip2CompressedFile(path, bytes));
        assertArrayEquals(bytes, NAVAIDUtil.readBZip2CompressedFileAsByteArray(path));
        NAVAIDUtil.writeBZip2CompressedFile(path, "first\nsecond");
        // The reader is returned open, and the caller must close it.
        BufferedReader br = NAVAIDUtil.readBZip2CompressedFileAsStringFromBufferedReader(path);
        assertEquals("first", br.readLine());
        br.close();
        // a file that is not bzip2, and a missing file, give null
        String plain = tmp.newFile("plain.txt").getPath();
        NAVAIDUtil.writeASCIITextFile(plain, "just text");
        assertNull(NAVAIDUtil.readBZip2CompressedFileAsStringFromBufferedReader(plain));
        assertNull(NAVAIDUtil.readBZip2CompressedFileAsString(tmp.getRoot() + "/none.bz2"));
    }

    @Test
    public void textAndBinaryFiles() throws Exception{
        String path = tmp.newFile("t.txt").getPath();
        // The written text has CRLF, but the text reader returns it with LF only; readBinaryFile
        // returns the raw bytes instead.
        assertTrue(NAVAIDUtil.writeASCIITextFile(path, "a\r\nµ"));
        assertEquals("a\nµ", NAVAIDUtil.readASCIITextFile(path));
        assertEquals(5, NAVAIDUtil.readBinaryFile(path).length);
        // A missing file gives null from both readers rather than an exception.
        assertNull(NAVAIDUtil.readBinaryFile(tmp.getRoot() + "/missing"));
        assertNull(NAVAIDUtil.readASCIITextFile(tmp.getRoot() + "/missing"));
    }

    @Test
    public void filesOfOneExtension() throws Exception{
        tmp.newFile("a.txt");
        tmp.newFile("B.TXT");
        tmp.newFile("c.dat");
        tmp.newFolder("d.txt");
        // The match ignores case and skips directories: a.txt and B.TXT count, while c.dat and the
        // folder d.txt do not.
        File[] f = NAVAIDUtil.getFiles(tmp.getRoot().getPath(), ".txt");
        // Where File ordering is case-sensitive, 'B' (66) sorts before 'a' (97), so B.TXT comes
        // first.
        Arrays.sort(f);
        assertEquals(2, f.length);
        assertEquals("B.TXT", f[0].getName());
        // A directory that does not exist gives null, not an empty array.
        assertNull(NAVAIDUtil.getFiles(tmp.getRoot() + "/nowhere", ".txt"));
    }

    @Test
    public void relativePaths(){
        // With a base of /a/b/ the shared prefix is dropped and ./ is put in front.
        assertEquals("./c/x.txt", NAVAIDUtil.convertToRelativePath("/a/b/c/x.txt", "/a/b/"));
        // Backslashes come out as forward slashes, and since the path leaves b, one ../ climbs to
        // a before q.
        assertEquals("../q/x.txt", NAVAIDUtil.convertToRelativePath("C:\\a\\q\\x.txt", "C:\\a\\b\\"));
        String cwd = System.getProperty("user.dir");
        // user.dir is the JVM's working directory, so this path lies in its data subfolder.
        assertEquals("./data/x.txt", NAVAIDUtil.convertToRelativePathUsingCurrentWorkingDir(cwd + "/data/x.txt"));
        // a path that is already relative comes back unchanged
        assertEquals("data/x.txt", NAVAIDUtil.convertToRelativePathUsingCurrentWorkingDir("data/x.txt"));
    }

    @Test
    public void fileNamesFromPaths(){
        // Either separator ends the directory part, and the name is cut at its first dot, so
        // a.b.txt gives a.
        assertEquals("a", NAVAIDUtil.trimFilePathToOnlyFileNameWithNoFileExtension("C:\\dir\\a.b.txt"));
        assertEquals("a.txt", NAVAIDUtil.trimFilePathToOnlyFileNameWithFileExtension("dir/sub/a.txt"));
    }

    @Test
    public void hexAndXMLText(){
        // Each character becomes two hex digits: H is 0x48 and i is 0x69 in ASCII.
        assertEquals("4869", NAVAIDUtil.convertStringToHex("Hi"));
        assertEquals("Hi", NAVAIDUtil.convertHexToString("4869"));
        String xml = NAVAIDUtil.toXMLText("<a & \"b\">");
        // Each of <, &, " and > is replaced by its entity, and fromXMLText undoes the replacement.
        assertEquals("&lt;a &amp; &quot;b&quot;&gt;", xml);
        assertEquals("<a & \"b\">", NAVAIDUtil.fromXMLText(xml));
    }

    @Test
    public void lenientNumbers(){
        assertEquals(12, NAVAIDUtil.toInt("12"));
        assertEquals(0, NAVAIDUtil.toInt("1.5"));
        assertEquals(1.5f, NAVAIDUtil.toFloat("1.5"), 0f);
        assertEquals(0f, NAVAIDUtil.toFloat("x"), 0f);
        assertEquals(-2.5, NAVAIDUtil.toDouble("-2.5"), 0.0);
        assertEquals(0.0, NAVAIDUtil.toDouble("bad"), 0.0);
        assertEquals(3.5, NAVAIDUtil.toDoubleRetNullOnFail("3.5"), 0.0);
        assertNull(NAVAIDUtil.toDoubleRetNullOnFail("bad"));
    }

    @Test
    public void intListsWithRanges(){
        // A range a-b includes both ends, so 1-3,7 gives 1, 2, 3, 7.
        assertEquals(Arrays.asList(1, 2, 3, 7), NAVAIDUtil.parseIntListOfCSVsAndRanges("1-3,7"));
        ArrayList<Integer> dme = NAVAIDUtil.parseIntListOfCSVsAndRanges(NAVAIDUtil.whitelistDME);
        // The whitelist string expands to 53 entries; the checks probe two members and one gap.
        assertEquals(53, dme.size());
        assertTrue(dme.contains(142) && dme.contains(50) && !dme.contains(36));
    }

    @Test(expected = NumberFormatException.class)
    public void intListRejectsBadToken(){
        // Unlike toInt, the list parser lets the NumberFormatException from a bad token escape.
        NAVAIDUtil.parseIntListOfCSVsAndRanges("1,x");
    }

    @Test
    public void unitsForADescriptor(){
        assertArrayEquals(new String[]{"uA", "deg"}, NAVAIDUtil.getAllUnitsForThisDescriptor("CDI"));
        assertTrue(Arrays.asList(NAVAIDUtil.getAllUnitsForThisDescriptor("Range")).contains("Feet"));
        // A descriptor with no unit list, such as Frequency, gives null.
        assertNull(NAVAIDUtil.getAllUnitsForThisDescriptor("Frequency"));
    }

    @Test
    public void rounding(){
        assertEquals(1.3, NAVAIDUtil.roundToXDecimalPoints(1.26, 1), 1e-12);
        // The tie at -1.25 goes up to -1.2, toward positive infinity, as Math.round does with
        // -12.5.
        assertEquals(-1.2, NAVAIDUtil.roundToXDecimalPoints(-1.25, 1), 1e-12);
        // the one-argument form uses the default of 3 places
        assertEquals(1.235, NAVAIDUtil.roundToXDecimalPoints(1.23456), 1e-12);
        // Truncation drops digits toward zero, so -1.29 becomes -1.2, not -1.3.
        assertEquals(-1.2, NAVAIDUtil.truncateToXDecimalPoints(-1.29, 1), 1e-12);
        // NaN passes through unchanged.
        assertTrue(Double.isNaN(NAVAIDUtil.roundToXDecimalPoints(Double.NaN, 2)));
    }

    @Test
    public void nearZero(){
        // The zero band is absolute and has its edge between 1e-7 and 1e-6 on either side of 0.
        assertTrue(NAVAIDUtil.isZero(-1e-7));
        assertFalse(NAVAIDUtil.isZero(1e-6));
        // Without a tolerance, the difference is judged by the same band, so 1e-7 passes and 1e-5
        // fails. The third argument replaces the band: with 0.2, a gap of 0.1 passes and 0.3
        // fails.
        assertTrue(NAVAIDUtil.isZeroDiff(1.0, 1.0000001));
        assertFalse(NAVAIDUtil.isZeroDiff(1.0, 1.00001));
        assertTrue(NAVAIDUtil.isZeroDiff(1.0, 1.1, 0.2));
        assertFalse(NAVAIDUtil.isZeroDiff(1.0, 1.3, 0.2));
    }

    @Test
    public void angles(){
        // The arguments are (x, y), and the result lies in [0, 2π): (-1, 1) gives 3π/4, and (0,
        // -1) gives 3π/2 rather than -π/2.
        assertEquals(3 * Math.PI / 4, NAVAIDUtil.vb6ATANx(-1, 1), 1e-12);
        assertEquals(3 * Math.PI / 2, NAVAIDUtil.vb6ATANx(0, -1), 1e-12);
        assertEquals(Math.PI / 4, NAVAIDUtil.vb6ATANx(1, 1), 1e-12);
        // Whole turns of 360 are removed while the sign is kept: 580.8221 minus 360 is 220.8221,
        // and -1442.5 plus 4 × 360 is -2.5.
        assertEquals(220.8221, NAVAIDUtil.modDegreeValueBy2PI(580.8221), 1e-9);
        assertEquals(-2.5, NAVAIDUtil.modDegreeValueBy2PI(-1442.5), 1e-9);
        // The class's main prints sample reductions, among them 361 -> 1.0.
        assertTrue(printed(() -> NAVAIDUtil.main(new String[0])).contains("361 -> 1.0"));
    }

    @Test
    public void perpendicularIntersectionUsesNegativeReciprocal(){
        // The first line has slope 2 through (0, 0), and the perpendicular has slope -1/2 through
        // (5, 0). Solving 2x = -0.5x + 2.5 gives x = 1 and y = 2.
        Point2D.Double p = NAVAIDUtil.getIntersectionOfPerpendicularLinesFromAPoint(2.0,
                new Point2D.Double(0, 0), new Point2D.Double(5, 0));
        assertEquals(1.0, p.x, 1e-9);
        assertEquals(2.0, p.y, 1e-9);
    }

    @Test
    public void colours(){
        // Hue is a fraction of the circle, so 0.25 is 90°, in the second sixth. There red falls
        // from 1 to 0 and is 0.5 halfway through, green stays 1 and blue stays 0.
        ArrayList<Double> rgb = NAVAIDUtil.convertHSVtoRGB(new ArrayList<>(Arrays.asList(0.25, 1.0, 1.0)));
        assertEquals(Arrays.asList(0.5, 1.0, 0.0), rgb);
        // Three hues starting from 0 and spaced a third apart fall at 0, 120° and 240°, which
        // Color.equals matches to red, green and blue.
        Paint[] p = NAVAIDUtil.getEvenlySpacedHues(3, 0.0, 1.0);
        assertArrayEquals(new Paint[]{Color.RED, Color.GREEN, Color.BLUE}, p);
    }

    @Test
    public void printsComponentTreeIndentedByDepth(){
        JPanel outer = new JPanel();
        JPanel inner = new JPanel();
        inner.add(new JButton("b"));
        outer.add(inner);
        // \R splits on any line ending, so the check also holds where println writes CRLF.
        String[] lines = printed(() -> NAVAIDUtil.printComponentClassesRecursive(outer, 1)).split("\\R");
        // outer, inner and the button print one line each, and each level is indented three
        // characters more than its parent, measured at the j of javax.
        assertEquals(3, lines.length);
        assertEquals("javax.swing.JPanel", lines[0].trim());
        assertEquals("javax.swing.JButton", lines[2].trim());
        assertEquals(lines[0].indexOf('j') + 3, lines[1].indexOf('j'));
        assertEquals(lines[1].indexOf('j') + 3, lines[2].indexOf('j'));
    }

    /**
     * The timeout ends the test if a dialog is never answered; the test opens real windows, so it
     * needs a display.
     */
    @Test(timeout = 30000)
    public void saveViaDialog() throws Exception{
        File target = new File(tmp.getRoot(), "saved.txt");
        // The answer thread waits for the chooser dialog and then picks the target on the event
        // thread, while saveFileViaDialogBox blocks here until the modal dialog closes.
        NAVAIDFileChooserTest.answer(c -> {
            c.setSelectedFile(target);
            c.approveSelection();
        });
        // The method returns the chosen path and writes the text there.
        assertEquals(target.getPath(), NAVAIDUtil.saveFileViaDialogBox("hello\n", "x.txt", "Save"));
        assertEquals("hello\n", NAVAIDUtil.readASCIITextFile(target.getPath()));
        NAVAIDFileChooserTest.answer(c -> c.cancelSelection());
        // On cancel the method returns null, and a null title is accepted.
        assertNull(NAVAIDUtil.saveFileViaDialogBox("other", "y.txt", null));
    }
}
