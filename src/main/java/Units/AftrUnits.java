package Units;

import Base.NAVAIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AftrUnits{
	/**
	 * Expects src and dst already lowercased and resolved to a unit constant; a pair not listed
	 * leaves the modifier at 1.0, so the value comes back unchanged. Only an unknown src reaches
	 * the default message, since an unknown dst inside a known src falls through silently.
	 */
	protected static double convertLength(double value, String src, String dst, Double freqHz){
		double modifier = 1.0;

		switch(src){
		case "ft":
			switch(dst){
			case "ft":
				modifier = 1.0;
				break;
			case "m":
				modifier = NAVAIDUtil.FEET_TO_METERS;
				break;
			case "km":
				modifier = NAVAIDUtil.FEET_TO_KILOMETERS;
				break;
			case "w":
				// Wavelength in feet is c / f * 3.2808; for example at 100 MHz that is about 2.998
				// m, or 9.836 ft, so 9.836 ft is one wavelength.
				modifier = 1.0 / ((AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / freqHz) * NAVAIDUtil.METERS_TO_FEET);
				break;
			case "nmi":
				modifier = 0.00016457883357315844;
				break;
			}
			break;

		case "m":
			switch(dst){
			case "ft":
				modifier = NAVAIDUtil.METERS_TO_FEET;
				break;
			case "m":
				modifier = 1.0;
				break;
			case "km":
				modifier = NAVAIDUtil.METERS_TO_KILOMETERS;
				break;
			case "w":
				modifier = 1.0 / (AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / freqHz);
				break;
			case "nmi":
				modifier = 0.0005399568030615433;
				break;
			}
			break;

		case "km":
			switch(dst){
			case "ft":
				modifier = 3280.839895013123;
				break;
			case "m":
				modifier = NAVAIDUtil.KILOMETERS_TO_METERS;
				break;
			case "km":
				modifier = 1.0;
				break;
			case "w":
				// c / 1000 / f gives the wavelength in km; for example 100 MHz gives 0.002998 km.
				modifier = 1.0 / ((AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / 1000.0) / freqHz);
				break;
			case "nmi":
				modifier = 0.5399568030615434;
				break;
			}
			break;

		case "w":
			switch(dst){
			case "ft":
				modifier = (AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / freqHz) * NAVAIDUtil.METERS_TO_FEET;
				break;
			case "m":
				modifier = (AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / freqHz);
				break;
			case "km":
				modifier = ((AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / 1000.0) / freqHz);
				break;
			case "w":
				modifier = 1.0;
				break;
			case "nmi":
				// Wavelength in feet divided by feet per nautical mile gives wavelengths expressed
				// in nautical miles.
				modifier = ((AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / freqHz) * NAVAIDUtil.METERS_TO_FEET) / AftrUnits.NAUTICAL_MILE;
				break;
			}
			break;

		case "nmi":
			switch(dst){
			case "ft":
				// This uses NAUTICAL_MILE feet, so it follows the same constant as the wavelength
				// cases rather than the literal factors used in the other nmi rows.
				modifier = AftrUnits.NAUTICAL_MILE;
				break;
			case "m":
				modifier = 1852.000001352;
				break;
			case "km":
				modifier = 1.852000001352;
				break;
			case "w":
				modifier = 1.0 / (((AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / freqHz) * NAVAIDUtil.METERS_TO_FEET) / AftrUnits.NAUTICAL_MILE);
				break;
			case "nmi":
				modifier = 1.0;
				break;
			}
			break;

			default:
				System.out.println("NAVAIDUtil::convert... Cannot resolve '"
						   + src + "' to '" + dst + "'..." );
				break;
		}

		return value * modifier;
	}

	/** Converts the given value from srcUnit to dstUnit.
	 * @param freqHz Only needed when converting to or from wavelengths
	 */
	public static double convertLengthValue(double val, String srcUnit, String dstUnit, double freqHz){

		// This is an exact, case-sensitive match; a null srcUnit goes on to the warning below.
		if(srcUnit != null && srcUnit.equals(dstUnit))
			return val;

		if(srcUnit == null || dstUnit == null || srcUnit.equals("") || dstUnit.equals("")){
			
			System.out.println("WARNING: NAVAIDUtil::convertLengthValue() was"
				+ " passed in a null or empty srcUnit and/or dstUnit. Not"
				+ " performing any conversion...\n");

			return val;
		}

		// Aliases are resolved after lowercasing, so "NM" in NAUTICAL_MILES_ALIASES is never
		// matched here; "nm" is. An unknown unit resolves to null.
		String src = srcUnit.trim().toLowerCase();
		src = AftrUnits.resolveLengthAliases(src);
		String dst = dstUnit.trim().toLowerCase();
		dst = AftrUnits.resolveLengthAliases(dst);

		//units that are not lengths are left unconverted
		if(src == null || dst == null)
			return val;
		
		// NaN is how the three-argument overload and convert() mark that no frequency was given.
		if ((src.equals("w") || dst.equals("w")) && Double.isNaN(freqHz) ) {
		    System.out.println("ERROR: INVALID FREQUENCY!!! CANNOT CONVERT"
			+ " wavelength src unit... Returning 0");
		    return 0;
		}

		return AftrUnits.convertLength(val, src, dst, freqHz);
	}
	
	public static double convertLengthValue(double val, String srcUnit, String dstUnit){
		
		// NaN marks a missing frequency, so any conversion involving wavelengths returns 0.
		return AftrUnits.convertLengthValue(val, srcUnit, dstUnit, Double.NaN);
	}
	
	protected static int numDecimalPoints = 3;
	/**
	 * Speed of light in metres per second.
	 */
	protected static final double SPEED_OF_LIGHT_RECIP_SEC = NAVAIDUtil.LIGHT_SPEED_MS;
	/**
	 * Feet per international nautical mile, 1852 m / 0.3048.
	 */
	protected static final double NAUTICAL_MILE = NAVAIDUtil.NAUTICAL_MILES_TO_FEET;

	protected static String defaultLengthUnit = "ft";
	protected static String defaultRotationUnit = "deg";
	protected static String defaultFrequencyUnit = "MHz";
	protected static String defaultAmpUnit = "uA";
	protected static String defaultDecibelUnit = "dB";
	protected static String defaultVelocityUnit = "knots";

	/** Feet */
	public static final String FEET_UNIT = "ft";
	/** Meter */
	public static final String METERS_UNIT = "m";
	/** Kilometer */
	public static final String KILOMETER_UNIT = "km";
	/** Wavelength*/
	public static final String WAVELENGTHS_UNIT = "w";
	/** Nautical Miles */
	public static final String NAUTICAL_MILES_UNIT = "nmi";
	/** MicroAmps */
	public static final String MICROAMP_UNIT = "uA";
	/** Degrees */
	public static final String DEGREE_UNIT = "deg";
	/** Radians */
	public static final String RADIAN_UNIT = "rad";
	/** Meters per Second */
	public static final String METERS_PER_SECOND_UNIT = "m/s";
	/** Knots */
	public static final String KNOTS_UNIT = "knots";
	/** DeciBels */
	public static final String DECIBEL_UNIT = "dB";
	/** Normalized */
	public static final String NORMALIZED_UNIT = "norm";

	/** Aliases for the Feet length unit
	 * unit = ft, f, feet, etc 
	 */
	public static String[] FEET_ALIASES = {FEET_UNIT, "f", "feet", "foot"};

	/** Aliases for the Meters length unit
	 * unit = m, meter, meters, etc 
	 */
	public static String[] METERS_ALIASES = {METERS_UNIT, "meter", "meters"};

	/** Aliases for the Kilometers length unit
	 * unit = km, kilometer, kilometers, etc 
	 */
	public static String[] KILOMETERS_ALIASES = {KILOMETER_UNIT, "kilometer", "kilometers"};

	/** Aliases for the Wavelengths length unit
	 * unit = w, wavelength, wavelengths, etc 
	 */
	public static String[] WAVELENGTH_ALIASES = {WAVELENGTHS_UNIT, "wavelength", "wavelengths", "\u03BB"};//the unicode Greek lowercase lambda

	/** Aliases for the Nautical Miles length unit
	 * unit = nmi, nm, "nautical mile" 
	 */
	public static String[] NAUTICAL_MILES_ALIASES = {"nm", "NM", NAUTICAL_MILES_UNIT, "nautical mile", "nautical miles"};

	/** Aliases for the MicroAmps unit
	 * unit = uA, microamp, etc 
	 */
	public static String[] MICROAMP_ALIASES = {"ua", MICROAMP_UNIT, "microamp", "microamps", "uAmps", "uamps"};

	/** Aliases for the Degrees angle unit
	 * unit = deg, degrees, etc 
	 */
	public static String[] DEGREE_ALIASES = {DEGREE_UNIT, "degs", "degree", "degrees", "\u00B0"};//the unicode ° symbol

	/** Aliases for the Radian angle unit
	 * unit = rad, radian, radians, etc 
	 */
	public static String[] RADIAN_ALIASES = {"rad", "rads", "radian", "radians"};

	/** Aliases for the Meter Per Second unit
	 * unit = m/s, ms, msec 
	 */
	public static String[] METERS_PER_SECOND_ALIASES = {"ms", METERS_PER_SECOND_UNIT, "msec"};

	/** Aliases for the Knots unit
	 * unit = knots
	 */
	public static String[] KNOTS_ALIASES = {KNOTS_UNIT, "k", "knts", "kn", "knot", "kt", "knt", "NMPH", "nmph"};

	/** Aliases for the DeciBel unit
	 * unit = dB, decibel, decibels, etc 
	 */
	public static String[] DECIBEL_ALIASES = {DECIBEL_UNIT, "db", "decibel", "decibels"};

	/** Aliases for the Normalized unit
	 * unit = norm, normalized 
	 */
	public static String[] NORMALIZED_ALIASES = {"norm", "normalized"};
	
	public static ArrayList<String> getAllLengthAliases(){
		
		ArrayList<String> lengths = new ArrayList<String>();
		
		for(int i = 0; i < METERS_ALIASES.length; i++){
			
			lengths.add(METERS_ALIASES[i]);
		}

		for(int i = 0; i < KILOMETERS_ALIASES.length; i++){

			lengths.add(KILOMETERS_ALIASES[i]);
		}

		for(int i = 0; i < FEET_ALIASES.length; i++){

			lengths.add(FEET_ALIASES[i]);
		}

		for(int i = 0; i < WAVELENGTH_ALIASES.length; i++){

			lengths.add(WAVELENGTH_ALIASES[i]);
		}

		for(int i = 0; i < NAUTICAL_MILES_ALIASES.length; i++){

			lengths.add(NAUTICAL_MILES_ALIASES[i]);
		}
		
		return lengths;
	}
	
	public static ArrayList<String> getAllVelocityAliases(){
		
		ArrayList<String> vel = new ArrayList<String>();
		
		for(int i = 0; i < METERS_PER_SECOND_ALIASES.length; i++){
			
			vel.add(METERS_PER_SECOND_ALIASES[i]);
		}

		for(int i = 0; i < KNOTS_ALIASES.length; i++){

			vel.add(KNOTS_ALIASES[i]);
		}
		
		return vel;
	}
	
	/** Resolves a string unit (ie "nm", "nautical miles", etc) to its corresponding
	 * constant (ie NAUTICAL_MILES_UNIT). If unit cannot be resolved, returns ""
	 */
	public static String resolveAllAliases(String unit){
		
		// Keys are the alias arrays themselves, so lookup is by scan, not by key. HashMap
		// iteration order is unspecified, so the aliases must not overlap between units or the
		// result could depend on order.
		HashMap<String[], String> aliasMap = new HashMap<String[], String>();
		aliasMap.put(FEET_ALIASES, FEET_UNIT);
		aliasMap.put(METERS_ALIASES, METERS_UNIT);
		aliasMap.put(KILOMETERS_ALIASES, KILOMETER_UNIT);
		aliasMap.put(WAVELENGTH_ALIASES, WAVELENGTHS_UNIT);
		aliasMap.put(NAUTICAL_MILES_ALIASES, NAUTICAL_MILES_UNIT);
		aliasMap.put(MICROAMP_ALIASES, MICROAMP_UNIT);
		aliasMap.put(DEGREE_ALIASES, DEGREE_UNIT);
		aliasMap.put(DECIBEL_ALIASES, DECIBEL_UNIT);
		aliasMap.put(NORMALIZED_ALIASES, NORMALIZED_UNIT);
		
		// Matching is case-sensitive, so "uA" and "dB" resolve but "UA" does not resolve through
		// "uA"; the lowercase entries cover those cases.
		if(unit.length() == 0)
			return "";
		
		for(Map.Entry<String[], String> entry : aliasMap.entrySet()){
				
			for(int i = 0; i < entry.getKey().length; i++){
				
				if(unit.equals(entry.getKey()[i]))
					return entry.getValue();
			}
		}
		
		return "";
	}

	/** Resolves a string unit (ie "feet", "meters", "ft", etc) to its corresponding
	 * constant (ie FEET_UNIT). If unit cannot be resolved, returns null
	 */
	public static String resolveLengthAliases(String unit){
		
		HashMap<String[], String> aliasMap = new HashMap<String[], String>();
		aliasMap.put(FEET_ALIASES, FEET_UNIT);
		aliasMap.put(METERS_ALIASES, METERS_UNIT);
		aliasMap.put(KILOMETERS_ALIASES, KILOMETER_UNIT);
		aliasMap.put(WAVELENGTH_ALIASES, WAVELENGTHS_UNIT);
		aliasMap.put(NAUTICAL_MILES_ALIASES, NAUTICAL_MILES_UNIT);
		
		// An empty unit returns null, like an unknown one; a null unit throws.
		if(unit.length() == 0)
			return null;
		
		for(Map.Entry<String[], String> entry : aliasMap.entrySet()){
				
			for(int i = 0; i < entry.getKey().length; i++){
				
				// Because the input is lowercased, uppercase aliases such as "NM" can never match.
				if(unit.toLowerCase().equals(entry.getKey()[i]))
					return entry.getValue();
			}
		}
		
		return null;
	}
	
	/**
	 * Returns true if the dstUnit is a valid unit of length
	 */
	public static boolean isLengthUnit(String dstUnit){
		
	    if (AftrUnits.resolveLengthAliases(dstUnit) != null) {
		return true;
	    } else {
		return false;
	    }
	}
	
	/**
	 * Returns true if the dstUnit is a valid unit of velocity
	 */
	public static boolean isVelocityUnit(String dstUnit){
	    
	    if (AftrUnits.resolveVelocityAliases(dstUnit) != null) {
		return true;
	    } else {
		return false;
	    }
	}
	
	/** Resolves a string unit (ie "Degs", "MicroAmps", etc) to its corresponding
	 * constant (ie DEGREE_UNIT). If unit cannot be resolved, returns null
	 */
	public static String resolveCourseWidthAliases(String unit){
		
		HashMap<String[], String> aliasMap = new HashMap<String[], String>();
		// This runs before the length check, so a null unit throws here.
		String lowered = unit.toLowerCase().trim();
		
		aliasMap.put(MICROAMP_ALIASES, MICROAMP_UNIT);
		aliasMap.put(DEGREE_ALIASES, DEGREE_UNIT);
		
		if(unit.length() == 0)
			return null;
		
		for(Map.Entry<String[], String> entry : aliasMap.entrySet()){
			
			for(int i = 0; i < entry.getKey().length; i++){
				
				// The input is lowercased, so "uA" matches through the "ua" alias, and
				// "NMPH"-style uppercase entries in other tables are never reached by the
				// resolvers that lowercase.
				if(lowered.equals(entry.getKey()[i]))
					return entry.getValue();
			}
		}
		
		return null;
	}
		
	public static String getDefaultAngleUnit(){
		
		return DEGREE_UNIT;
	}
	
	public static String getDefaultSignalStrengthUnit(){
		
		return DECIBEL_UNIT;
	}
	
	public static int getDefaultNumDecimalPlaces(){
		
		return numDecimalPoints;
	}
	
	public static void setDefaultNumDecimalPoints(int numDecPts){
		
		numDecimalPoints = numDecPts;
	}
	
	public static double convertKNOTStoFeetPerSecond(double knots){
		
		return knots * NAVAIDUtil.KNOTS_TO_FEET_PER_SEC;
	}
	
	public static double convertFeetPerSecondToKNOTS(double feetPerSecond){
		
		return feetPerSecond * 0.592483801;
	}
	
	/**
	 * Converts a velocity value from srcUnit to dstUnit. This is still in development!!!
	 */
	public static double convertVelocityValue(double val, String srcUnit, String dstUnit){
		
		System.out.println("Make the velocity controller work properly...");
		
		String src = srcUnit.trim().toLowerCase();
		// Every velocity alias, such as "k", "kt" or "msec", becomes its unit constant.
		if(AftrUnits.isVelocityUnit(src)) src = AftrUnits.resolveVelocityAliases(src);
		String dst = dstUnit.trim().toLowerCase();
		if(AftrUnits.isVelocityUnit(dst)) dst = AftrUnits.resolveVelocityAliases(dst);
		
		// An empty unit falls back to the current default velocity unit.
		if(src.equals("")) src = getDefaultVelocityUnit();
		if(dst.equals("")) dst = getDefaultVelocityUnit();
		
		// The value is normalised to knots first; any src other than m/s or ms is taken to be
		// knots already. For example 10 m/s becomes 19.44 knots.
		if(src.equals(AftrUnits.METERS_PER_SECOND_UNIT))
			val *= NAVAIDUtil.METERS_PER_SEC_TO_KNOTS; //converting into knots
		else if(src.equals("ms"))
			val *= NAVAIDUtil.METERS_PER_SEC_TO_KNOTS;
		
		if(dst.equals(AftrUnits.KNOTS_UNIT))
			return val;
		
		if(dst.equals("ms") || dst.equals(AftrUnits.METERS_PER_SECOND_UNIT)){
			
			// 1 knot is 0.514444 m/s, the inverse of the factor above.
			return val * NAVAIDUtil.KNOTS_TO_METERS_PER_SEC; //converting from knots into mps
			
		} else{
			
			System.out.println("ERROR: NAVAIDUtil.java - convertVelocityValue"
				    + " failed to convert");
			return 0.0;
		}
	}
	
	/**
	 * Converts a course width value from and to the supplied units (microamps
	 * or degrees), using courseWidth as the full scale in degrees
	 */
	public static double convertCourseWidthValue(double val, String srcUnit,
					String dstUnit, Double courseWidth) {
	    // This is an exact match before trimming; after resolution an unknown unit becomes null.
	    if(srcUnit.equals(dstUnit)) return val;

	    String src = srcUnit.trim().toLowerCase();
	    src = AftrUnits.resolveCourseWidthAliases(src);
	    String dst = dstUnit.trim().toLowerCase();
	    dst = AftrUnits.resolveCourseWidthAliases(dst);

	    double modifier = 0.0;

	    // an unknown unit is handled like a pair that is not listed below
	    if(src == null || dst == null) return 0;

	    switch(src){

	    case MICROAMP_UNIT:
		switch(dst){
		case MICROAMP_UNIT:
		    modifier = 1.0;
		    break;
		case DEGREE_UNIT:
		    // 150 µA is taken as full scale, equal to courseWidth degrees. For example, with a 5°
		    // course width, 75 µA gives 2.5°.
		    modifier = courseWidth / 150.0;
		    break;
		}
		break;

	    case DEGREE_UNIT:
		switch(dst){
		case MICROAMP_UNIT:
		    modifier = 150.0 / courseWidth;
		    break;
		case DEGREE_UNIT:
		    modifier = 1.0;
		    break;
		}
		break;
	    }

	    // modifier stays 0 when a pair is not handled; a 0 return also happens when courseWidth
	    // itself is 0.
	    if(modifier == 0){
		return 0;
	    }
		
	    return modifier * val;
	}
	
	public static Double convertAmplitudeToDecibels(double amplitude){

		// 20·log10 is the amplitude ratio; for example 0.1 gives -20 dB. Amplitude 0 gives
		// -infinity, which the floor turns into -140.
		Double decibels = 20 * Math.log10(amplitude);

		// -140 dB is the floor, so conversion back by convertDecibelsToAmplitude never returns
		// below 1e-7.
		if (decibels < -140){

			decibels = -140.0;
		}

		return decibels;
	}
	
	/**
	 * Converts a frequency in Mhz to WAVELENGTH in meters
	 */
	public static double convertWavelengthMhzToMeters(double freqMhz){
		
		// For example 110 MHz gives c / 1.1e8, about 2.725 m.
		return AftrUnits.SPEED_OF_LIGHT_RECIP_SEC / (freqMhz * 1000000);
	}
	
	/**
	 * Converts the given value from srcUnit to dstUnit
	 */
	public static double convertAngleValue(double val, String srcUnit, String dstUnit){

		if(srcUnit != null && srcUnit.equals(dstUnit))
			return val;

		// The message names convertLengthValue but the warning is printed from the angle
		// conversion.
		if(srcUnit == null || dstUnit == null || srcUnit.equals("") || dstUnit.equals("")){

			System.out.println("WARNING: NAVAIDUtil::convertLengthValue() was"
				   + " passed in a null or empty srcUnit and/or dstUnit. Not"
				   + " performing any conversion...\n");

			return val;
		}

		String src = srcUnit.trim().toLowerCase();
		src = AftrUnits.resolveAngleAliases(src);
		String dst = dstUnit.trim().toLowerCase();
		dst = AftrUnits.resolveAngleAliases(dst);

		//units that are not angles are left unconverted
		if(src == null || dst == null)
			return val;

		double modifier = 1.0;

		switch(src){

		case DEGREE_UNIT:
			switch(dst){
			case DEGREE_UNIT:
				modifier = 1.0;
				break;
			case RADIAN_UNIT:
				modifier = NAVAIDUtil.DEGREES_TO_RADIANS;
				break;
			}
			break;

		case RADIAN_UNIT:
			switch(dst){
			case DEGREE_UNIT:
				modifier = NAVAIDUtil.RADIANS_TO_DEGREES;
				break;
			case RADIAN_UNIT:
				modifier = 1.0;
				break;
			}
			break;
		}

		return val * modifier;
	}
	
	public static double convertSignalStrengthValue(double val, String srcUnit, String dstUnit){

		// An unknown or empty unit resolves to null and src.equals then throws, so the null and
		// empty check below is only reached with units that both resolved.
		String src = srcUnit.trim().toLowerCase();
		src = AftrUnits.resolveSignalStrengthAliases(src);
		String dst = dstUnit.trim().toLowerCase();
		dst = AftrUnits.resolveSignalStrengthAliases(dst);
		
		if(src.equals(dst))
			return val;

		if(srcUnit == null || dstUnit == null || srcUnit.equals("") || dstUnit.equals("")){

			System.out.println("WARNING: NAVAIDUtil::convertLengthValue() was"
				   + " passed in a null or empty srcUnit and/or dstUnit. Not"
				   + " performing any conversion...\n");

			return val;
		}
		
		// The resolved constant is "dB" with that case, so this matches any decibel alias; every
		// other src is taken as an amplitude and converted to dB.
		if(src.equals("dB"))
			return convertDecibelsToAmplitude(val);
		else
			return convertAmplitudeToDecibels(val);
	}
	
	public static Double convert(double value, String srcUnit, String dstUnit){
		
		return convert(value, srcUnit, dstUnit, 5);
	}
	
	/**
	 * Returns null when no family accepts both units. When both units match several families, the
	 * later checks overwrite ret: signal strength over angle, over velocity, over length. The
	 * result is rounded to precision decimal places.
	 */
	public static Double convert(double value, String srcUnit, String dstUnit, int precision){
		
	    Double ret = null;
	    
	    if(srcUnit.equals(dstUnit))
		ret = value;
	    if(AftrUnits.isLengthUnit(srcUnit) && AftrUnits.isLengthUnit(dstUnit))
		ret = AftrUnits.convertLengthValue(value, srcUnit, dstUnit, Double.NaN);
	    if(AftrUnits.isVelocityUnit(srcUnit) && AftrUnits.isVelocityUnit(dstUnit))
		ret = AftrUnits.convertVelocityValue(value, srcUnit, dstUnit);
	    if(AftrUnits.isAngleUnit(srcUnit) && AftrUnits.isAngleUnit(dstUnit))
		ret = AftrUnits.convertAngleValue(value, srcUnit, dstUnit);
	    if(AftrUnits.isSignalStrengthUnit(srcUnit) && AftrUnits.isSignalStrengthUnit(dstUnit))
		ret = AftrUnits.convertSignalStrengthValue(value, srcUnit, dstUnit);

	    if(ret == null) return null;
		
	    return NAVAIDUtil.roundToXDecimalPoints(ret, precision);
	}
	
	/**Converts the given decibels level into amplitude
	 */
	public static Double convertDecibelsToAmplitude(double decibels){
		
		return Math.pow(10, decibels / 20);
	}
	
	/**Adds the given decibels level to the given amplitude, then returns the amplitude
	 */
	public static double addDecibelsToAmplitudeReturningAmplitude(double amplitude, double decibels){
	
		// Because of the -140 dB floor, an amplitude of 0 is treated as 1e-7 before the decibels
		// are added.
		double originalDecibels = AftrUnits.convertAmplitudeToDecibels(amplitude);
		
		double newDecibels = originalDecibels + decibels;
		
		return AftrUnits.convertDecibelsToAmplitude(newDecibels);
	}
	
	public static String getDefaultLengthUnit(){

		return defaultLengthUnit;
	}
	
	public static String getDefaultRotationUnit(){

		return defaultRotationUnit;
	}
	
	public static String getDefaultAmpUnit(){
		
		return defaultAmpUnit;
	}
	
	public static String getDefaultDecibelUnit(){
		
		return defaultDecibelUnit;
	}
	
	public static String getDefaultFrequencyUnit(){

		return defaultFrequencyUnit;
	}
	
	public static String getDefaultVelocityUnit(){

		return defaultVelocityUnit;
	}
	
	public static boolean setDefaultDecibelUnit(String newDefaultUnit){
		
		String lowered = newDefaultUnit.trim().toLowerCase();
		
		if(lowered.equals("d")){
			
			defaultDecibelUnit = DECIBEL_UNIT;
			
		}else if(lowered.equals("db")){
			
			defaultDecibelUnit = DECIBEL_UNIT;
			
		}else{

			System.out.println("Invalid default Decibel unit '" + newDefaultUnit.trim().toLowerCase() + "'");
			return false;
		}
		
		return true;
	}
	
	public static boolean setDefaultAmpUnit(String newDefaultUnit){
		
		String lowered = newDefaultUnit.trim().toLowerCase();
		
		if(lowered.equals("u")){
			
			defaultAmpUnit = MICROAMP_UNIT;
			
		}else if(lowered.equals("ua")){
			
			defaultAmpUnit = MICROAMP_UNIT;
			
		}else if(lowered.equals("a")){

			defaultAmpUnit = MICROAMP_UNIT; //the only supported amp unit is microamps

		}else{

			System.out.println("Invalid default Amp unit '" + newDefaultUnit.trim().toLowerCase() + "'");
			return false;
		}
		
		return true;
	}
	
	public static boolean setDefaultLengthUnit(String newDefaultUnit){

		String lowered = newDefaultUnit.trim().toLowerCase();

		if(lowered.equals("f")){
			
			defaultLengthUnit = FEET_UNIT;
			
		}else if(lowered.equals("ft")){
			
			defaultLengthUnit = FEET_UNIT;
			
		}else if(lowered.equals("m")){

			defaultLengthUnit = METERS_UNIT;
		
		}else if(lowered.equals("w")){

			defaultLengthUnit = WAVELENGTHS_UNIT;

		}else{

			System.out.println("Invalid default length unit '" + newDefaultUnit.trim().toLowerCase() + "'");
			return false;
		}

		return true;
	}
	
	public static boolean setDefaultRotationUnit(String newDefaultUnit){

		String lowered = newDefaultUnit.trim().toLowerCase();

		if(lowered.equals("d")){
			
			defaultRotationUnit = DEGREE_UNIT;
			
		}else if(lowered.equals("deg")){
			
			defaultRotationUnit = DEGREE_UNIT;
			
		}else{

			System.out.println("Invalid default rotation unit '" + newDefaultUnit.trim().toLowerCase() + "'");
			return false;
		}

		return true;
	}
	
	public static boolean setDefaultFrequencyUnit(String newDefaultUnit){

		String lowered = newDefaultUnit.trim().toLowerCase();

		if(lowered.equals("m")){
			
			defaultFrequencyUnit = "MHz";
			
		}else if(lowered.equals("mhz")){
			
			defaultFrequencyUnit = "MHz";
			
		}else{

			System.out.println("Invalid default frequency unit '" + newDefaultUnit.trim().toLowerCase() + "'");
			return false;
		}

		return true;
	}
	
	public static boolean setDefaultVelocityUnit(String newDefaultUnit){

		// Unlike the other setters, this one does not trim, so " knots" is rejected.
		String lowered = newDefaultUnit.toLowerCase();
		
		if(lowered.equals(KNOTS_UNIT)){
			
			defaultVelocityUnit = KNOTS_UNIT;
			
		}else if(lowered.equals("m") || lowered.equals(METERS_PER_SECOND_UNIT)){
			
			defaultVelocityUnit = METERS_PER_SECOND_UNIT;
			
		}else{

			System.out.println("Invalid default velocity unit '" + newDefaultUnit.trim().toLowerCase() + "'");
			return false;
		}

		return true;
	}
	
	/** Resolves a string unit (ie "degs", "radians", etc) to its corresponding
	 * constant (ie DEGREE_UNIT). If unit cannot be resolved, returns null
	 */
	public static String resolveAngleAliases(String unit){
		
		HashMap<String[], String> aliasMap = new HashMap<String[], String>();
		aliasMap.put(RADIAN_ALIASES, RADIAN_UNIT);
		aliasMap.put(DEGREE_ALIASES, DEGREE_UNIT);
		
		if(unit.length() == 0)
			return null;
		
		for(Map.Entry<String[], String> entry : aliasMap.entrySet()){
			
			for(int i = 0; i < entry.getKey().length; i++){
				
				// Matching is case-sensitive: the callers lowercase first, but isAngleUnit passes
				// the unit as given.
				if(unit.equals(entry.getKey()[i]))
					return entry.getValue();
			}
		}
		
		return null;
	}
	
	public static boolean isCourseWidthUnit(String srcUnit){
	    
	    if (AftrUnits.resolveCourseWidthAliases(srcUnit) != null) {
		return true;
	    } else {
		return false;
	    }
	}
	
	public static boolean isAngleUnit(String srcUnit){
	    
	    if (AftrUnits.resolveAngleAliases(srcUnit) != null) {
		return true;
	    } else {
		return false;
	    }
	}
	
	public static boolean isSignalStrengthUnit(String srcUnit){
	    
	    if (AftrUnits.resolveSignalStrengthAliases(srcUnit) != null) {
		return true;
	    } else {
		return false;
	    }
	}
	
	/** Resolves a string unit (ie "db", "norm", etc) to its corresponding
	 * constant (ie DECIBEL_UNIT). If unit cannot be resolved, returns null
	 */
	public static String resolveSignalStrengthAliases(String unit){
		
		HashMap<String[], String> aliasMap = new HashMap<String[], String>();
		aliasMap.put(DECIBEL_ALIASES, DECIBEL_UNIT);
		aliasMap.put(NORMALIZED_ALIASES, NORMALIZED_UNIT);
		
		if(unit.length() == 0)
			return null;
		
		for(Map.Entry<String[], String> entry : aliasMap.entrySet()){
			
			for(int i = 0; i < entry.getKey().length; i++){
				
				if(unit.toLowerCase().equals(entry.getKey()[i]))
					return entry.getValue();
			}
		}
		
		return null;
	}
	
	/** Resolves a string unit (ie "knots", etc) to its corresponding
	 * constant (ie KNOTS_UNIT). If unit cannot be resolved, returns null
	 */
	public static String resolveVelocityAliases(String unit){
		
		HashMap<String[], String> aliasMap = new HashMap<String[], String>();
		aliasMap.put(METERS_PER_SECOND_ALIASES, METERS_PER_SECOND_UNIT);
		aliasMap.put(KNOTS_ALIASES, KNOTS_UNIT);
		
		if(unit.length() == 0)
			return null;
		
		for(Map.Entry<String[], String> entry : aliasMap.entrySet()){
			
			for(int i = 0; i < entry.getKey().length; i++){
				
				if(unit.toLowerCase().equals(entry.getKey()[i]))
					return entry.getValue();
			}
		}
		
		return null;
	}
}
