/*
 * Tests NAVAIDInputVerifier on a plain JTextField: accepted text is rewritten in one length unit,
 * and rejected text is replaced by the last accepted value.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Base.NAVAIDUtilTest;

import Units.AftrUnits;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class NAVAIDInputVerifierTest {
   @After
   public void resetDefaults(){
      // The default length unit is static shared state, so resetting it to ft keeps one test's
      // setting out of the next.
      AftrUnits.setDefaultLengthUnit("ft");
   }

   @Test
   public void commitsInOneUnitOrRestoresLastValidValue(){
      AftrUnits.setDefaultLengthUnit("m");
      JTextField field = new JTextField();
      NAVAIDInputVerifier v = new NAVAIDInputVerifier(field);
      // The comma is read as a decimal point: 12.352 ft × 0.3048 is 3.7649 m, shown to 3 places in
      // the default unit m.
      field.setText("12,352 ft");
      assertTrue(v.verify(field));
      assertTrue(v.shouldYieldFocus(field));
      assertEquals("3.765 m", field.getText());
      field.setText("3754.343a");
      assertFalse(v.verify(field));
      assertFalse(v.shouldYieldFocus(field));
      assertEquals("3.765 m", field.getText());
      field.setText("ft");
      assertFalse(v.shouldYieldFocus(field));
      assertEquals("3.765 m", field.getText());
   }

   @Test
   public void localDefaultUnit(){
      JTextField field = new JTextField();
      NAVAIDInputVerifier v = new NAVAIDInputVerifier(field);
      // The local default overrides the global one, both for input with no unit and for the unit
      // the text is rewritten in.
      v.setDefaultUnitForThisVerifier("kilometers");
      field.setText("2");
      assertTrue(v.shouldYieldFocus(field));
      assertEquals("2.0 km", field.getText());
      // an unknown unit leaves the local default as it was
      v.setDefaultUnitForThisVerifier("parsec");
      field.setText("500 m");
      assertTrue(v.shouldYieldFocus(field));
      assertEquals("0.5 km", field.getText());
   }

   @Test
   public void demo(){
      String out = NAVAIDUtilTest.printed(() -> NAVAIDInputVerifier.main(new String[0]));
      assertTrue(out.contains("PASSED on input 1 '-323.343' 'w'"));
   }
}
