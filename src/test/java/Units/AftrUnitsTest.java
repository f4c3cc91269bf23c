/*
 * Tests AftrUnits conversions for length, velocity, course width, angle and signal strength, the
 * alias names each category accepts, and the static default units and decimal places. The defaults
 * are static shared state, so each test's changes are undone afterwards.
 */
package Units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Base.NAVAIDUtil;

import org.junit.After;
import org.junit.Test;

public class AftrUnitsTest {
   /**
    * Restores the defaults that the other tests assume: ft, knots and 3 places.
    */
   @After
   public void resetDefaults(){
      AftrUnits.setDefaultLengthUnit("ft");
      AftrUnits.setDefaultVelocityUnit("knots");
      AftrUnits.setDefaultNumDecimalPoints(3);
   }

   @Test
   public void lengths(){
      // 100 m is 100 / 0.3048 = 328.084 ft, and one nautical mile is 1852 m.
      assertEquals(328.084, AftrUnits.convertLengthValue(100, "m", "ft"), 1e-3);
      assertEquals(1852.0, AftrUnits.convertLengthValue(1, "Nautical Miles", "meters"), 1e-3);
      assertEquals(2.5, AftrUnits.convertLengthValue(2500, "m", "km"), 1e-9);
      // one wavelength at 100 MHz is c / f meters
      assertEquals(2.99792458, AftrUnits.convertLengthValue(1, "w", "m", 1e8), 1e-9);
      // The fourth argument is the frequency in Hz. 2.99792458 m × 3.2808 ft per m is one
      // wavelength at 1e8 Hz, so converting that many feet gives 1.0.
      assertEquals(1.0, AftrUnits.convertLengthValue(2.99792458 * 3.280839895, "feet", "w", 1e8), 1e-6);
      // no frequency: a wavelength conversion gives 0
      assertEquals(0.0, AftrUnits.convertLengthValue(1, "w", "ft"), 0.0);
   }

   @Test
   public void velocities(){
      // 10 m/s × 3600 / 1852 is 19.4384 knots, and 10 knots is 5.1444 m/s or 16.878 ft/s.
      assertEquals(19.4384, AftrUnits.convertVelocityValue(10, "m/s", "knots"), 1e-4);
      assertEquals(5.1444, AftrUnits.convertVelocityValue(10, "k", "ms"), 1e-4);
      // every velocity alias is read, as source and as target
      assertEquals(19.4384, AftrUnits.convertVelocityValue(10, "msec", "kn"), 1e-4);
      assertEquals(16.878, AftrUnits.convertKNOTStoFeetPerSecond(10), 1e-3);
      assertEquals(10.0, AftrUnits.convertFeetPerSecondToKNOTS(16.8781), 1e-3);
   }

   @Test
   public void courseWidthAndAngles(){
      // With a width of 5.0, 75 uA matches 2.5 deg in both directions, which is 30 uA per degree.
      assertEquals(2.5, AftrUnits.convertCourseWidthValue(75, "uA", "deg", 5.0), 1e-9);
      assertEquals(75.0, AftrUnits.convertCourseWidthValue(2.5, "Degrees", "microamps", 5.0), 1e-9);
      assertEquals(Math.PI, AftrUnits.convertAngleValue(180, "deg", "radians"), 1e-12);
      assertEquals(90.0, AftrUnits.convertAngleValue(Math.PI / 2, "rad", "deg"), 1e-12);
      // units that are not angles are left unconverted
      assertEquals(7.0, AftrUnits.convertAngleValue(7, "deg", "ft"), 0.0);
   }

   @Test
   public void signalStrength(){
      // Decibels here are 20 log10 of the amplitude: 0.1 is -20 dB, 2 is about 6.02 dB, 20 dB is a
      // factor of 10, and 0.1 raised by 20 dB is 1.0.
      assertEquals(-20.0, AftrUnits.convertSignalStrengthValue(0.1, "norm", "dB"), 1e-9);
      assertEquals(0.1, AftrUnits.convertSignalStrengthValue(-20, "decibels", "normalized"), 1e-9);
      assertEquals(6.0, AftrUnits.convertAmplitudeToDecibels(2.0), 0.03);
      assertEquals(10.0, AftrUnits.convertDecibelsToAmplitude(20), 1e-9);
      assertEquals(1.0, AftrUnits.addDecibelsToAmplitudeReturningAmplitude(0.1, 20), 1e-9);
      // -140 dB floor, also for an amplitude of 0
      assertEquals(-140.0, AftrUnits.convertAmplitudeToDecibels(0.0), 0.0);
      // Amplitude 0 counts as -140 dB, so adding 20 dB gives -120 dB, and 10^(-120/20) is 1e-6.
      assertEquals(1e-6, AftrUnits.addDecibelsToAmplitudeReturningAmplitude(0.0, 20), 1e-12);
   }

   @Test
   public void convertByUnitNames(){
      // The category is chosen from the unit names. The three-argument form comes back as
      // 328.08399 rather than at the default three places, and the fourth argument sets the
      // places, so π becomes 3.1416.
      assertEquals(328.08399, AftrUnits.convert(100, "m", "ft"), 1e-9);
      assertEquals(3.1416, AftrUnits.convert(180, "deg", "rad", 4), 1e-9);
      assertEquals(19.438, AftrUnits.convert(10, "m/s", "knots", 3), 1e-9);
      assertEquals(-20.0, AftrUnits.convert(0.1, "norm", "dB"), 1e-9);
      // Units from two different categories give null rather than a number.
      assertNull(AftrUnits.convert(1, "m", "deg"));
   }

   @Test
   public void defaults(){
      // Unit names are trimmed, matched ignoring case and stored in their short form, and a
      // rejected name leaves the old default in place.
      assertTrue(AftrUnits.setDefaultLengthUnit(" M "));
      assertFalse(AftrUnits.setDefaultLengthUnit("parsec"));
      assertEquals("m", AftrUnits.getDefaultLengthUnit());
      assertTrue(AftrUnits.setDefaultVelocityUnit("m/s"));
      assertEquals("m/s", AftrUnits.getDefaultVelocityUnit());
      // an empty unit is read as the default velocity unit
      assertEquals(19.4384, AftrUnits.convertVelocityValue(10, "", "knots"), 1e-4);
      // Each setter resolves its alias to a short form: a to uA, DB to dB, d to deg and mhz to
      // MHz.
      assertTrue(AftrUnits.setDefaultAmpUnit("a"));
      assertEquals("uA", AftrUnits.getDefaultAmpUnit());
      assertTrue(AftrUnits.setDefaultDecibelUnit("DB"));
      assertEquals("dB", AftrUnits.getDefaultDecibelUnit());
      assertTrue(AftrUnits.setDefaultRotationUnit("d"));
      assertEquals("deg", AftrUnits.getDefaultRotationUnit());
      assertTrue(AftrUnits.setDefaultFrequencyUnit("mhz"));
      assertEquals("MHz", AftrUnits.getDefaultFrequencyUnit());
      AftrUnits.setDefaultNumDecimalPoints(1);
      // The one-argument roundToXDecimalPoints reads this default, so 1.26 rounds to 1.3.
      assertEquals(1.3, NAVAIDUtil.roundToXDecimalPoints(1.26), 1e-12);
   }

   @Test
   public void unitNames(){
      // Each resolver maps any alias to the short name of its category and gives null for a unit
      // of another category, while resolveAllAliases searches every category.
      assertEquals("ft", AftrUnits.resolveLengthAliases("Feet"));
      assertNull(AftrUnits.resolveLengthAliases("deg"));
      assertEquals("knots", AftrUnits.resolveVelocityAliases("KT"));
      assertEquals("deg", AftrUnits.resolveCourseWidthAliases(" Degrees "));
      assertEquals("rad", AftrUnits.resolveAngleAliases("radians"));
      assertEquals("norm", AftrUnits.resolveSignalStrengthAliases("Normalized"));
      assertEquals("uA", AftrUnits.resolveAllAliases("microamps"));
      assertEquals("", AftrUnits.resolveAllAliases("parsec"));
      assertTrue(AftrUnits.isLengthUnit("nmi"));
      assertFalse(AftrUnits.isVelocityUnit("ft"));
      assertTrue(AftrUnits.isCourseWidthUnit("uA"));
      assertTrue(AftrUnits.isAngleUnit("deg"));
      assertTrue(AftrUnits.isSignalStrengthUnit("dB"));
      assertTrue(AftrUnits.getAllLengthAliases().contains("kilometers"));
      assertTrue(AftrUnits.getAllVelocityAliases().contains("m/s"));
   }

   @Test
   public void wavelengthOfAFrequency(){
      // 299.792458 / 110 is 2.7254 m, and scaleWavelengthToFeet gives the same number for 110.
      assertEquals(2.7254, AftrUnits.convertWavelengthMhzToMeters(110), 1e-4);
      assertEquals(2.7254, NAVAIDUtil.scaleWavelengthToFeet(110), 1e-4);
   }
}
