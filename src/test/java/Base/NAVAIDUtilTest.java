package Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Geom.LatLongCoord;
import Geom.Vec3;

import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NAVAIDUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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
        assertOffset(new Vec3(1000, 0, 0), 0.0, 0.00274, 0.0);
        // positive y lies left of the runway: west when it points north
        assertOffset(new Vec3(0, 1000, 0), 0.0, 0.0, -0.00368);
    }

    @Test
    public void bzip2RoundTrip() throws Exception{
        String path = tmp.newFile("a.bz2").getPath();
        String text = "NAVAID\nline two µ";
        assertEquals(true, NAVAIDUtil.writeBZip2CompressedFile(path, text));
        assertEquals(text, NAVAIDUtil.readBZip2CompressedFileAsString(path));
    }

    @Test
    public void perpendicularIntersectionUsesNegativeReciprocal(){
        Point2D.Double p = NAVAIDUtil.getIntersectionOfPerpendicularLinesFromAPoint(2.0,
                new Point2D.Double(0, 0), new Point2D.Double(5, 0));
        assertEquals(1.0, p.x, 1e-9);
        assertEquals(2.0, p.y, 1e-9);
    }

    @Test
    public void printsComponentTreeIndentedByDepth(){
        JPanel outer = new JPanel();
        JPanel inner = new JPanel();
        inner.add(new JButton("b"));
        outer.add(inner);
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try{
            NAVAIDUtil.printComponentClassesRecursive(outer, 1);
        }finally{
            System.setOut(old);
        }
        String[] lines = buf.toString().split("\\R");
        assertEquals(3, lines.length);
        assertEquals("javax.swing.JPanel", lines[0].trim());
        assertEquals("javax.swing.JButton", lines[2].trim());
        assertEquals(lines[0].indexOf('j') + 3, lines[1].indexOf('j'));
        assertEquals(lines[1].indexOf('j') + 3, lines[2].indexOf('j'));
    }
}
