package Base;

import GUI.NAVAIDFileChooser;

import Geom.LatLongCoord;
import Geom.Vec3;

import Units.AftrUnits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.tools.bzip2.CBZip2InputStream;
import org.apache.tools.bzip2.CBZip2OutputStream;

/**
 * Contains util methods for reading and writing files, unit conversions and math helpers.
 *
 */
public class NAVAIDUtil {
    /**
     * Unit factors are multipliers: value in the left unit times the factor gives the right unit,
     * e.g. 100 m * METERS_TO_FEET is about 328.08 ft.
     */
    public static final double METERS_TO_FEET = 3.280839895013123;
    public static final double METERS_TO_KILOMETERS = 0.001;
    public static final double KILOMETERS_TO_METERS = 1e3;
    public static final double KILOMETERS_TO_FEET = 3280.84;
    public static final double FEET_TO_METERS = 0.3048;
    public static final double FEET_TO_KILOMETERS = 3.048e-4;
    public static final double NAUTICAL_MILES_TO_KILOMETERS = 1.852;
    public static final double NAUTICAL_MILES_TO_FEET = 6076.11549;
    public static final double DEGREES_TO_RADIANS = Math.PI / 180.0;
    public static final double RADIANS_TO_DEGREES = 180.0 / Math.PI;
    public static final double KNOTS_TO_METERS_PER_SEC = 0.514444444;
    public static final double KNOTS_TO_FEET_PER_SEC = 1.68780986;
    public static final double METERS_PER_SEC_TO_KNOTS = 1.94384449;
    public static final double LIGHT_SPEED_MS = 2.99792458e8; // meters per second
    public static final double LIGHT_SPEED_KMS = 299792.458; // kilometers per second
    public static final String DEFAULT_STRING_ENCODING = "UTF-8";
    public static final String JCCBI_CACHE_PATH = "./jccbi.cache.bz2";
    
    /**
     * Absolute tolerance used by isZero and the two-argument isZeroDiff; the comparison is strict,
     * so a value of exactly 1e-6 does not count as zero.
     */
    public static final double EPSILON = 1e-6;
    

    /**
     * Unicode micro symbols
     */
    public static final String MICROAMPS = "µAmps";
    public static final String MICROAMPS_SHORT = "µA";
            
    /**
     * Unicode lambda symbol
     */
    public static final String LAMBDA = "λ";
    
    public static final String DEGREE = "°";
    
    public static final String DEFAULT_DAT_FILE_PREFIX = "temp"; // default mission DAT file prefix
    public static final String DEFAULT_DAT_FILE_PATH = "./data/"; // default mission DAT save path

    /**
     * Same comma and inclusive range format that parseIntListOfCSVsAndRanges reads; "44-50"
     * expands to the seven values 44 through 50.
     */
    public static final String whitelistDME = "1-35,44-50,82,91-99,142";
            
    /**
     * Ensures that an absolute path is a relative path, in relation to
     *  the current working directory.  If operation succeeds, a relative filename will be
     * returned.  If the function fails, returns the absolute path.  If the path
     * specified is already a relative path, returns it without changing it.
     * @param absolutePath
     * @return
     */
    public static String convertToRelativePathUsingCurrentWorkingDir(String absolutePath){
        String ret = absolutePath;
        try {
            // The working directory gets a trailing slash so that it splits into the same
            // directory segments as a path inside it.
            String strCwd = System.getProperty("user.dir") + "/";
            ret = convertToRelativePath(absolutePath, strCwd);

            System.out.println("relative fileName is '" + ret + "'...");
            return ret;
        }
        catch (Exception e){
            // Any failure falls through and the input path is returned unchanged, so callers
            // always get a usable string.
            System.out.println("WARNING: Failed to convert to relative path, returning '" + ret + "'...");
        }

        return ret;
    }


    /**
     * <pre>
     * Compare two absolute paths to see if they share a common root path, and generate a relative
     * path to get from the path to relativeTo to the path in absolutePath.
     * If the paths do not share a common root then a NullPointerException is thrown.
     *
     * Example - if /a/b/c/d/e.html points at an HTML file containing the relative link, and
     * the relative link points at /a/b/c/d/msgs/tool/msgReport.do?xyz then we need to recover
     * the relative path "../../../msgs/tool/msgReport.do?xyz" which is deduced from the Common
     * Root of these two paths and the traversal required to get from one to the other.
     *
     * @param relativeTo              A file (not directory) path or URL to relate <code>absolutePath</code> to.
     * @param absolutePath    A file (not directory) path or URL to be related to <code>relativeTo</code>
     *
     * @return  A relative path between the two
     * </pre>
     */
    public static String convertToRelativePath(String relativeTo, String absolutePath) {
        StringBuilder relativePath = null;

        // Backslashes become forward slashes first so Windows and Unix paths split on the same
        // separator.
        absolutePath = absolutePath.replaceAll("\\\\", "/");
        relativeTo = relativeTo.replaceAll("\\\\", "/");

        if (!absolutePath.equals(relativeTo)) {
            String[] absoluteDirectories = absolutePath.split("/");
            String[] relativeDirectories = relativeTo.split("/");

            //Get the shortest of the two paths
            int length = absoluteDirectories.length < relativeDirectories.length ?
                    absoluteDirectories.length : relativeDirectories.length;

            //Use to determine where in the loop we exited
            int lastCommonRoot = -1;
            int index;

            //Find common root
            for (index = 0; index < length; index++) {
                 if (absoluteDirectories[index].equals(relativeDirectories[index])) {
                    lastCommonRoot = index;
                } else {
                    break;
               }
            }

            //If we didn't find a common prefix then throw
            if (lastCommonRoot != -1) {

                //Build up the relative path
                relativePath = new StringBuilder();

                //Add on the ..
                for (index = lastCommonRoot + 1; index < absoluteDirectories.length; index++) {
                    if (absoluteDirectories[index].length() > 0 && !absoluteDirectories[index].equals(".")) {
                        relativePath.append("../");
                    }
                }

                // The last segment of relativeTo is appended separately so it gets no trailing
                // slash.
                for (index = lastCommonRoot + 1; index < relativeDirectories.length - 1; index++) {
                    relativePath.append(relativeDirectories[index] + "/");
                }

                relativePath.append(relativeDirectories[relativeDirectories.length - 1]);
            }
        } else {
            // identical paths: the path is relative to itself
            relativePath = new StringBuilder(".");
        }

        String returnStr = relativePath.toString();
        // A result that does not already start with "." is prefixed with "./", so "b/x.txt"
        // becomes "./b/x.txt" and "../b" stays as it is.
        if (returnStr != null && !returnStr.startsWith(".")){
            returnStr = "./" + returnStr;
        }

       return returnStr;
    }

    /**
     * Each char becomes its code in hex with no zero padding, so only codes 0x10 to 0xFF give
     * exactly two digits. "Hi" gives "4869", but a newline gives the single digit "a".
     */
    public static String convertStringToHex(String str){

        char[] chars = str.toCharArray();

        StringBuffer hex = new StringBuffer();
        for(int i = 0; i < chars.length; i++){
            hex.append(Integer.toHexString(chars[i]));
        }

        return hex.toString();
    }

    /**
     * Reads the input as two-digit pairs, one char per pair: "4869" gives "Hi". A trailing odd
     * digit is ignored, and a non-hex pair throws NumberFormatException.
     */
    public static String convertHexToString(String hex){

        hex = hex.toLowerCase();
        StringBuilder sb = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);
        }

        return sb.toString();
    }

    /**
     * returns an array of evenly spaced color paints starting with the start point for a given hue to the
     *  end hue value.
     * @param total the number of hue values to generate
     * @param start hue starting location [0,1]
     * @param stop hue end location [0,1]
     * @return an array of hue values
     */
    public static Paint[] getEvenlySpacedHues(int total, double start, double stop){
        // A total of 0 gives an empty array; a negative total throws NegativeArraySizeException.
        Paint[] p = new Paint[total];

        for (int i = 0; i < total; i++){
            ArrayList<Double> hsv = new ArrayList<>();

            // evenly spaced hue points
            hsv.add(start + (stop-start)/total * i);

            // Full saturation and full value, so only the hue differs between the colors.
            hsv.add(1.0);
            hsv.add(1.0);

            ArrayList<Double> rgb = convertHSVtoRGB(hsv);

            p[i] = new Color(rgb.get(0).floatValue(), rgb.get(1).floatValue(), rgb.get(2).floatValue());
        }

        return p;
    }

    static String[] angleUnits = {"deg"};
    static String[] courseWidthUnits = {"uA", "deg"};
    static String[] signalStrengthUnits = {"dB", "norm"};
    static String[] distanceUnits = {"Nautical Miles", "Meters", "Feet", "Wavelengths"};

    /**
     * Returns the multiple choices of units for description associated with this data.
     * @param descriptor the description associated with the datapoints
     * @return the set of Strings representing the units options that this description should have
     * or null if this descriptor cannot be converted to other units
     */
    public static String[] getAllUnitsForThisDescriptor(String descriptor){
        // Matching is exact and case sensitive; a null descriptor throws NullPointerException from
        // the string switch.
        switch (descriptor){
            // course width related units
            case "CDI":
            case "Flag Current":
                return courseWidthUnits;

            // signal strength related units
            case "Normalized Signal Strength":
            case "Signal Strength":
                return signalStrengthUnits;

            // distance related units
            case "Offset":
            case "Range":
            case "Altitude":
            case "Elevation":
            case "Distance":
            case "Distance from Threshold":
                return distanceUnits;

            // angle related units
            case "Azimuth Angle":
            case "Elevation Angle":
            case "Angle":
            case "Brg Error":
                return angleUnits;
        }

        // Null tells the caller that this descriptor has no alternate units.
        return null;
    }
    
    /**
     * Takes a comma separated values string, and turns it into an arraylist of Integers
     * representing the set of values.
     * @param whitelist the comma separated string, with ranges possible.  Ranges will be inclusive.
     * I.e. "1-25,40,50-52" will generate a set of numbers like: [1-25,40,50,51,52].
     * @return the set of numbers of each value in the whitelist including integer ranges as described
     */
    static public ArrayList<Integer> parseIntListOfCSVsAndRanges(String whitelist){
        // Tokens must not contain spaces, and any token that does not parse makes Integer.parseInt
        // throw NumberFormatException out of this method. Example: "1-3,7" gives [1, 2, 3, 7].
        String[] ids = whitelist.split(",");
            
        ArrayList<Integer> valid = new ArrayList<>();
        for (int j = 0; j < ids.length; j++){
                if(ids[j].contains("-"))
                {
                    // Range token
                String[] ends = ids[j].split("-");
                    
                    int l = Integer.parseInt(ends[0]);
                    int u = Integer.parseInt(ends[1]);
                    // The range is inclusive at both ends. A reversed range such as "5-3" adds
                    // nothing, and duplicates between tokens are kept.
                    for (int k = l; k<=u; k++){
                        valid.add(k);
                    }
                }else{
                    // Single token
                   valid.add(Integer.parseInt(ids[j]));
                }
        }
        
        return valid;
    }

    public enum FlightParamAnalysisType {
        ILS1,
        ILS2,
        ILS3,
        GENERIC
    }
    
    /**
     * Attempt to read an ASCII text file, in UTF-8 with regular line ending set
     *
     * @param filePath Path including filename in system
     * @return the String representation of this file's contents, or null on failure
     */
    public static String readASCIITextFile(String filePath){
        // try to read in file
        try{
            byte[] dat = NAVAIDUtil.readBinaryFile(filePath);
            if (dat == null){
                return null;
            }
            
            // The whole file is decoded as UTF-8 before line endings are normalized.
            String s = new String(dat, DEFAULT_STRING_ENCODING);
            
            // make sure line endings are cool
            s = s.replaceAll("\\r\\n", "\n");
            
            return s;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        
        System.out.println("Failed to read '" + filePath + "'...");
        return null;
    }

    /**
     * Attempt to read a binary file path
     *
     * @param filePath Path including filename in system
     * @return the binary data, stored in a byte array, or null on error
     */
    public static byte[] readBinaryFile(String filePath){
       // try to read in file
        try {
            // open file
            File file = new File(filePath);
            // A missing file returns null without showing the dialog below.
            if (!file.exists()){return null;}

            // read in whole file into array of bytes
            byte[] fileData = new byte[(int) file.length()];
            DataInputStream dis = new DataInputStream(new FileInputStream(file));
            dis.readFully(fileData);
            dis.close();

            return fileData;
         }
        catch (FileNotFoundException e){
            // Shows a modal error dialog, so this method has to run where a Swing dialog can be
            // displayed.
            JOptionPane.showMessageDialog(null, "Reference to missing file: " + e.getMessage(), "Missing File", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
         catch (Exception e){
              // catch any exceptions from reading in the file
              e.printStackTrace();
         }
         
         return null;
    }

    public static boolean writeASCIITextFile(String filePath, String dat){
        try{
            // Creates or overwrites the file, encoding the text as UTF-8 with no byte order mark.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath));

            byte[] bytes = dat.getBytes(DEFAULT_STRING_ENCODING);

            out.write(bytes, 0, bytes.length);
            out.close();

            return true;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Basic bzip2 compression. <br />
     * @param filePath file to be compressed
     * @param dat contents of the file that will be compressed
     * @return true on success, false on failure
     */
    public static boolean writeBZip2CompressedFile(String filePath, String dat){
        byte[] bytes = null;
        
        try{
            bytes = dat.getBytes(DEFAULT_STRING_ENCODING);
        }
        catch (Exception e){
            return false;
        }
            
        return writeBZip2CompressedFile(filePath, bytes);
    }

    /**
     * Basic bzip2 compression. <br />
     * @param filePath file to be compressed
     * @param bytes byte contents of the file that will be compressed
     * @return true on success, false on failure
     */
    public static boolean writeBZip2CompressedFile(String filePath, byte[] bytes){
        FileOutputStream out = null;
        CBZip2OutputStream w = null;
        try {
            out = new FileOutputStream(filePath);

            // write the "BZ" header, which CBZip2OutputStream does not write itself
            out.write('B');
            out.write('Z');
            w = new CBZip2OutputStream(out);
            w.write(bytes, 0, bytes.length);
            // The compressor is closed before the file stream so that its final block is flushed
            // into the file.
            w.close();
            out.close();

            return true;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Open and decompress bzip2 file, returning the file's byte array.
     * @return the byte array of the decompressed file, or null on failure
     */
    public static byte[] readBZip2CompressedFileAsByteArray(String filePath){

        byte[] dat = readBinaryFile(filePath);
        if (dat == null){return null;}
        try{
            // must skip the "BZ" header because CBZip2InputStream doesn't accept these chars
            ByteArrayInputStream bais = new ByteArrayInputStream(dat, 2, dat.length-2);

            CBZip2InputStream bzin = new CBZip2InputStream(bais);

            ByteArrayOutputStream baos = new  ByteArrayOutputStream();
            // An 8 MiB read buffer; the output stream grows to whatever size the decompressed data
            // is.
            byte[] buf = new byte[1024*1024*8];
            int bytesRead = 0;
            // Loops until read returns -1; reads that return 0 bytes are skipped but do not end
            // the loop.
            while (bytesRead != -1){
                bytesRead = bzin.read(buf);
                
                if (bytesRead > 0){
                    // only write when data was read
                    baos.write(buf, 0, bytesRead);
                }
            }

            byte bytes[] =  baos.toByteArray();
            baos.reset();
            baos.close();
            return bytes;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * Must Close the returned BufferedReader when done reading, using BufferedReader.close().
     *
     * @param filePathToBZip FilePath of file to decompress into memory and return the representative
     * BufferedReader.
     * @return Returns a reference to a BufferedReader object for the decompressed file or NULL on error.
     */
    public static BufferedReader readBZip2CompressedFileAsStringFromBufferedReader(String filePathToBZip){
        // The caller owns the returned reader, and closing it also closes the file stream beneath
        // it.
        try{
            FileInputStream fin = new FileInputStream( filePathToBZip );
            InputStream is = new BufferedInputStream( fin );
            byte header[] = new byte[2];

            // The header is checked here, unlike in readBZip2CompressedFileAsByteArray; a file
            // that does not start with "BZ" gives null.
            header[0] = (byte)is.read();
            header[1] = (byte)is.read();

            if ( header[0]!='B' || header[1]!='Z'){
                System.out.println("NOT BZip");
                return null;
            }

            CBZip2InputStream bzin = new CBZip2InputStream(is);

            return new BufferedReader(new InputStreamReader(bzin, DEFAULT_STRING_ENCODING));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        
        return null;
    }

    /**
     *
     * @return reads in the decompressed contents of the bzip file
     * @param filePath the file to decompress
     */
    public static String readBZip2CompressedFileAsString(String filePath){
        try{
            byte[] dat = readBZip2CompressedFileAsByteArray(filePath);
            if (dat == null){return null;}
            
            // try to convert bytes to string
            return new String(dat, DEFAULT_STRING_ENCODING);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        
        return null;
    }

    //--------------------------------------------------------------------------
    /**
     * Return the integer value for the string <code>s</code> if it's an integer,
     * otherwise 0.
     */
    public static int toInt(String s){
        int i = 0;

        try{
            // A failed parse returns 0, so callers cannot tell bad input from the text "0".
            i = Integer.parseInt(s);
        }
        catch (Exception e){
            System.out.println("ERROR: NAVAIDUtil.toInt() - Failed to convert '" + s + "' to an integer");
        }

        return i;
    }
    
     //--------------------------------------------------------------------------
    /**
     * Return the float value for the string <code>s</code> if it's a float,
     * otherwise 0.
     */
    public static float toFloat(String s){
        float i = 0.0f;

        try{
            i = Float.parseFloat(s);
        }
        catch (Exception e){
            System.out.println("ERROR: NAVAIDUtil.toFloat() - Failed to convert '" + s + "' to a toFloat");
        }

        return i;
    }

    /**
     * Return the double value for the String <code>s</code> if it's a double,
     * otherwise 0.0.
     * @param s
     * @return
     */
    public static double toDouble(String s){
        double i = 0;

        try{
            i = Double.parseDouble(s);
        }
        catch (Exception e){
            System.out.println("ERROR: NAVAIDUtil.toDouble() - Failed to convert '" + s + "' to a toDouble");
        }

        return i;
    }
    
    /**
     * Return the double value for the String <code>s</code> if it's a double,
     * otherwise return null.
     * @param s
     * @return
     */
    public static Double toDoubleRetNullOnFail(String s){
        try{
            return Double.parseDouble(s);
        }
        catch (Exception e){
        }

        return null;
    }

    /**
     * Rounds a value to a specified number of decimal places
     * @param val the value to round
     * @param numDecimalPoints the number of decimal points (assumed positive)
     * @return rounded value
     */
    public static double roundToXDecimalPoints(double val, int numDecimalPoints){
        // NaN and infinities are returned as they are, because scaling them would not change them.
        if (Double.isNaN(val) || Double.isInfinite(val)){
            return val;
        }

        double exp = Math.pow(10, numDecimalPoints);

        double ret = val * exp;
        // Math.round rounds halves toward positive infinity: 1.26 with 1 place gives 12.6, then
        // 13, then 1.3, and -1.25 gives -12.5, then -12, then -1.2.
        ret = Math.round(ret);

        return ret / exp;
    }

    public static double truncateToXDecimalPoints(double val, int numDecimalPoints){
        if (Double.isNaN(val) || Double.isInfinite(val)){
            return val;
        }

        double exp = Math.pow(10, numDecimalPoints);

        double ret = val * exp;
        // The int cast drops the fraction toward zero: -1.29 with 1 place gives -12.9, then -12,
        // then -1.2. Scaled values beyond the int range are clamped to Integer.MIN_VALUE or
        // MAX_VALUE.
        ret = (int) ret; // truncate to whole number

        return ret / exp;
    }

    /**
     * Rounds a value to a specified number of decimal places
     * @param val the value to round
     * @return rounded value based on the global setting for default number of
     * decimal placed after the rounding point
     */
    public static double roundToXDecimalPoints(double val){
        // Uses the place count from AftrUnits, so results change when that setting changes.
        return roundToXDecimalPoints(val, AftrUnits.getDefaultNumDecimalPlaces());
    }

    /**
     * Lists the files in a directory whose names end with the given extension (case insensitive).
     * @param path
     * @param filter
     * @return
     */
    public static File[] getFiles(String path, final String filter){
        File dir = new File(path);
        FileFilter fileFilter = new FileFilter(){
            @Override
            public boolean accept(File file){
                // The extension match ignores case, and directories are excluded even if their
                // names match.
                return file.isFile() && file.getName().toLowerCase().endsWith( filter.toLowerCase() );
            }
        };
        // listFiles returns null, not an empty array, when the path is not a readable directory.
        return dir.listFiles(fileFilter);
    }


    /**
     * @param threshold the runway threshold
     * @param offSetFromThresholdInRunwayCoordFrame an offset vector in the runway coordinate frame
     * @param runwayBearing the runway's true bearing in degrees
     * @return the approximate latlong coordinate of the offset described by the vector offset
     * offSetFromThresholdInRunwayCoordFrame from the parameter threshold point along the runway with
     * bearing runwayBearing in degrees.
     */
    public static LatLongCoord getLatLongFromThresholdOffset(LatLongCoord threshold,
                                                             Vec3 offSetFromThresholdInRunwayCoordFrame, double runwayBearing){
        // unit vector along the runway's x axis
        Vec3 v = new Vec3(1.0,0.0,0.0);
        Vec3 w = offSetFromThresholdInRunwayCoordFrame.normalize();
        
        // The dot product of two unit vectors is the cosine of the angle between them, so acos
        // gives the unsigned angle from the runway x axis to the offset.
        double angFromRunwayToOffset = Math.acos(v.dotProduct(w)); // angles are always positive and in [0,PI]
        
        // The sign of the cross product's z component tells which side of the runway axis the
        // offset lies on.
        if (v.crossProduct(w).z < 0){
            // then the angle goes from 0->PI going clockwise, rather than counterclockwise, so make negative
            angFromRunwayToOffset *= -1;
        }

        // project the POLAR North ECEF vector onto the current tangent plane defined by relZLTP
        
        Vec3 thresholdWGS84 = new Vec3(threshold.getLatitude(), threshold.getLongitude(), 0.0);
        // The threshold is converted at zero altitude; its normalized ECEF position is used as the
        // local up axis.
        Vec3 thresholdECEF = thresholdWGS84.toECEFfromWGS84();
        Vec3 relZLTP = thresholdECEF.normalize();
        System.out.println("relZLTP is " + relZLTP.toString());
        
        Vec3 northPoleWGS84 = new Vec3(90.0,0.0,0.0); // north pole
        Vec3 northPoleECEF = northPoleWGS84.toECEFfromWGS84();
        // The vector to the north pole, projected onto the tangent plane, gives local north at the
        // threshold.
        Vec3 relXECEF = northPoleECEF.subtract(thresholdECEF);
        Vec3 relXLTP = relXECEF.Vec3ProjectOnToPlane(relZLTP);
        
        relXLTP = relXLTP.normalize();
        
        // rotate the north vector clockwise about the up axis by the runway bearing
        
        Vec3 vLTP = relXLTP.rotate(relZLTP, -runwayBearing * NAVAIDUtil.DEGREES_TO_RADIANS);
        vLTP = vLTP.normalize();
        System.out.println("aaLTP vec is " + vLTP.toString());

        // compute vector offset's bearing counterclockwise from vLTP
        Vec3 offsetLTP = vLTP.rotate(relZLTP, angFromRunwayToOffset);
        // The rotation keeps unit length, so the offset's original length is restored here; the
        // callee name takes this vector in feet.
        offsetLTP = offsetLTP.multiply(offSetFromThresholdInRunwayCoordFrame.magnitude());
        
        // offset the threshold coordinate by the vector in the local tangent plane
        return threshold.getLatLongCoordOfThisPointPlusVectorOffsetInLTPSpaceFT(offsetLTP);
    }
    
    /**
     * Returns the 2D point of the intersection of a pair of perpendicular lines.  One of the lines
     * pass exclusively through point 1, while the other passes exclusively through point 2.
     * @param slope the slope of line 1
     * @param pointOnLine1
     * @param pointOnLine2
     * @return 
     */
    public static Point2D.Double getIntersectionOfPerpendicularLinesFromAPoint(double slope, Point2D.Double pointOnLine1, Point2D.Double pointOnLine2){
        class Line {
            public double slope;
            public double intercept;

            Line(double slope, Point2D.Double p){
                this.slope = slope;
                // intercept computed by solving for b in:
                // y = mx + b
                this.intercept = p.y - slope * p.x;
            }
        }

        Line l1 = new Line(slope, pointOnLine1);
        // The second line uses the negative reciprocal of the first slope. Example: slope 2 through
        // (0,0) and a line through (5,0) meet at (1,2). A slope of 0 makes the second slope
        // infinite, and x then comes out NaN.
        slope = -1.0 / slope; // make perpendicular to l1
        Line l2 = new Line(slope, pointOnLine2);
        
        double x = (l2.intercept - l1.intercept) / (l1.slope-l2.slope);
        double y = (l1.slope * x) + l1.intercept;
            
        return new Point2D.Double(x, y); // return intersection as a Point2D
    }
    
    /**
     * Returns the trimmed filename without the file extension.
     * @param filePath the system path to the file
     * @return the filename without the file extension
     */
    public static String trimFilePathToOnlyFileNameWithNoFileExtension(String filePath){
        // Splits on either kind of slash so Windows and Unix paths both work.
        String[] r = filePath.split("/|\\\\");
        
        String fileName = r[r.length-1];
        // Everything from the first dot on is dropped: "dir/a.b.txt" gives "a", and ".cfg" gives
        // an empty string.
        String[] parts = fileName.split("\\.");
        return parts[0];
    }
    
    /**
     * Returns the trimmed filename with the file extension.
     * @param filePath the system path to the file
     * @return the filename with the file extension
     */
    public static String trimFilePathToOnlyFileNameWithFileExtension(String filePath){
        String[] r = filePath.split("/|\\\\");
        
        return r[r.length-1];
    }
    
    
    /**
     * Prints the class name of c, indented by depth, then of each of its children one level deeper.
     * @param c
     * @param depth
     */
    public static void printComponentClassesRecursive(Component c, int depth)
    {
        System.out.println("   ".repeat(depth) + c.getClass().getName());
        if (c instanceof Container){
            Component[] children = ((Container)c).getComponents();
            for (int i = 0; i < children.length; i++){
                printComponentClassesRecursive(children[i], depth + 1);
            }
        }
    }
    
    /**
     * Converts frequency in MHz to the wavelength (299.792458 / frequency, i.e. in meters).
     * @param frequencyInMHz
     * @return 
     */
    public static double scaleWavelengthToFeet(double frequencyInMHz){
        // The result is in meters: 110 MHz gives about 2.725.
        return 299.792458 * (1/frequencyInMHz); // wavelength will be in meters
    }
    

    /**
     * @param hsv an ArrayList of doubles containing HSV components [0,1]
     * @return an ArrayList of doubles containing RGB components [0,1]
     */
    public static ArrayList<Double> convertHSVtoRGB(ArrayList<Double> hsv){
        ArrayList<Double> rgb = new ArrayList<>();

        // The hue in [0,1] is scaled to degrees and split into six 60-degree sectors. Example: hue
        // 0.25 is 90 degrees, so sector 1 with f = 0.5; at full saturation and value this gives
        // RGB (0.5, 1, 0).
        double x = hsv.get(0) * 360.0;
        // The % 6 maps hue 1.0 (360 degrees) back to sector 0, so it gives the same red as hue 0.
        // A negative hue gives a negative sector and falls to the black default.
        int h = (int)x / 60 % 6;
        double f = x / 60.0 - (int)x / 60;
        double p = hsv.get(2) * (1 - hsv.get(1));
        double q = hsv.get(2) * (1 - f * hsv.get(1));
        double t = hsv.get(2) * (1 - (1 - f) * hsv.get(1));

        double v = hsv.get(2);

        switch (h){
            case 0:
                rgb.add(v);
                rgb.add(t);
                rgb.add(p);
                break;
            
            case 1:
                rgb.add(q);
                rgb.add(v);
                rgb.add(p);
                
                break;

            case 2:
                rgb.add(p);
                rgb.add(v);
                rgb.add(t);

                break;

            case 3:
                rgb.add(p);
                rgb.add(q);
                rgb.add(v);

                break;

            case 4:
                rgb.add(t);
                rgb.add(p);
                rgb.add(v);

                break;

            case 5:
                rgb.add(v);
                rgb.add(p);
                rgb.add(q);

                break;

            default:
                rgb.add(0.0);
                rgb.add(0.0);
                rgb.add(0.0);

                break;
        }
        
        
        return rgb;
    }

    //----------------------------------------------------------------------------------------
    /**
     * Converts a string to an xml safe string by escaping it with the commons
     * StringEscapeUtils.
     * @param xmlUnsafeString
     * @return
     */
    public static String toXMLText(String xmlUnsafeString){
        // Escapes the characters XML treats as special so the text can be placed inside XML
        // content or attributes.
        return StringEscapeUtils.escapeXml(xmlUnsafeString);
    }

    /**
     * Converts xml encoded text into its original values.  This is merely a method appended
     * to the commons StringEscapeUtils to give us a consistent look.
     * @param xmlEncodedString
     * @return
     */
    public static String fromXMLText(String xmlEncodedString){
        return StringEscapeUtils.unescapeXml(xmlEncodedString);
    }

    
    /**
     * ATAN2x from Visual Basic 6.0: 
     *  Private Function ATANx(ByVal Yx As Double, ByVal Xx As Double) As Double
     *  
     *  Function to find the angle of the X, Y axis coordinates (in radians)
     *  gives the measure of an angle whose tan is Y/X going counterclockwise (Polar Coordinates)
     *  gives measures from 0 to 2 PI
     *  Overcomes the inabilty of Trig functions to give you this angle straight away
     * 
     * @param y defines the y direction magnitude of the vector
     * @param x defines the x direction magnitude of the vector
     */
    public static double vb6ATANx (double y, double x){
        // The result always lies in [0, 2*PI), because negative angles are shifted up by 2*PI at
        // the end.
        double ATANx = 0;

        // A near-zero y is handled first so that x / y below is never divided by zero.
        if (isZero(y)){
          // check to see what the X direction was
          if (x >= 0){
            ATANx = Math.PI / 2.0;
          } else {
            ATANx = -Math.PI / 2.0;
          }
        }else{
          if (y < 0){
            if (x >= 0){
                // Example: y = -1 and x = 1 gives PI + atan(-1), which is 3*PI/4.
                ATANx = Math.PI + Math.atan(x / y);
            } else{
                ATANx = Math.atan(x / y) - Math.PI;
            }
          } else{
            ATANx = Math.atan(x / y);
          }
        }

        if (ATANx < 0){ 
            ATANx = ATANx + 2.0 * Math.PI; 
        }
        
      return ATANx;
    }
    
    /**
     * Returns true is a double value is close enough to zero to be deemed zero
     * <br />
     * It is necessary to create some error bounds for zero for equality, as the inability
     * to represent numbers accurately on a computer limits the precision of a double
     * which results in failures for values that should be zero when the double's value
     * is represented by something like: 0.000000000000000000000004567
     *
     * @param val value to test for zero
     * @return true if value is zero within an epsilon - 
     *      if not, false.
     */
    public static boolean isZero (double val){
        if (Math.abs(val) < EPSILON){
            // then the diff is close enough to zero
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns true is a double difference is close enough to zero to be deemed zero
     * <br />
     * It is necessary to create some error bounds for zero for equality, as the inability
     * to represent numbers accurately on a computer limits the precision of a double
     * which results in failures for values that should be zero when the double's value
     * is represented by something like: 0.000000000000000000000004567
     * @param val1
     * @param val2
     * @return true if difference is within an epsilon - 
     *      if not, false.
     */
    public static boolean isZeroDiff (double val1, double val2){
        if (Math.abs(val1-val2) < EPSILON){
            // then the diff is close enough to zero
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Returns true is a double difference is close enough to zero to be deemed zero
     * To remedy the precision problem, it is necessary to create some error bounds
     * to treat something that might be something like 0.000000000000000000000000001
     * as zero for the purpose of equality.
     * @param val1
     * @param val2
     * @param epsilon define the distance from zero to consider a value zero
     * ie. 1e-9 means 1*10^-9, where 1*10^-9 to -1*10^-9 will all return true
     * @return true if difference is within an epsilon - 
     *      if not, false.
     */
    public static boolean isZeroDiff (double val1, double val2, double epsilon){
        if (Math.abs(val1-val2) < epsilon){
            // then the diff is close enough to zero
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Saves text contents to a file chosen via a save dialog
     * @param fileContents
     * @param defaultName
     * @param dialogCaption
     * @return the path of the saved file, or null if cancelled or on failure
     */
    public static String saveFileViaDialogBox(String fileContents, String defaultName, String dialogCaption){
        // The dialog opens in "./para/" relative to the working directory.
        NAVAIDFileChooser fileChooser = new NAVAIDFileChooser("./para/");

        // set the default entry of the dialog to be the default name
        File f = new File(defaultName);
        fileChooser.setSelectedFile(f);

        if (dialogCaption != null){
            fileChooser.setDialogTitle(dialogCaption);
        }

        // launch save dialog to get the file to save to
        int retVal = fileChooser.showSaveDialog(null, defaultName);


        // Cancelling the dialog or a failed write both return null, so callers only get a path for
        // a file that was written.
        if (retVal == JFileChooser.APPROVE_OPTION) {
            // approve operation
            File file = fileChooser.getSelectedFile();
            System.out.println("Saving file '" + file.getPath() + "'...");

            // write contents to file
            if (NAVAIDUtil.writeASCIITextFile(file.getPath(), fileContents)){
                return file.getPath();
            }
            else{
                System.out.println("Failed to write file '" + file.getPath() + "' to disk...\n");
            }
        }
        
        return null;
    }



    public static void main(String[] args) {
        System.out.println("360 -> " + modDegreeValueBy2PI(360));
        System.out.println("361 -> " + modDegreeValueBy2PI(361));
        System.out.println("580.8221 -> " + modDegreeValueBy2PI(580.8221));
        System.out.println("-580.8221 -> " + modDegreeValueBy2PI(-580.8221));
        System.out.println("720 -> " + modDegreeValueBy2PI(720));
        System.out.println("721 -> " + modDegreeValueBy2PI(721));
        System.out.println("-1442.5 -> " + modDegreeValueBy2PI(-1442.5));
    }

    /**
     * Reduces an angle by multiples of 360 degrees, keeping its sign
     *
     * @param deg input angle
     * @return angle with a magnitude no greater than 360, with the sign of the input
     */
    public static Double modDegreeValueBy2PI(double deg) {
        boolean isPositive=true;
        if(deg<0){
            isPositive=false;
        }
        double v=Math.abs(deg);
        // The loop uses a strict greater-than, so values that are exact multiples of 360 end at
        // 360, not 0: 720 gives 360, 721 gives 1, and -580.8221 gives -220.8221. It subtracts once
        // per turn, so very large inputs take many passes.
        while(v>360){
            v=v-360;
        }
        if(isPositive==false){
          v=-1*v;
        }
        return v;
    }
    
}
