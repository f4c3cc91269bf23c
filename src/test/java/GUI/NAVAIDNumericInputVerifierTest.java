/*
 * Tests that NAVAIDNumericInputVerifier rounds a number to 3 places, drops a trailing unit letter
 * and restores the last valid value on bad input.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Base.NAVAIDUtilTest;

import javax.swing.JTextField;

import org.junit.Test;

public class NAVAIDNumericInputVerifierTest {
   @Test
   public void roundsWithNoUnitOrRestoresLastValidValue(){
      JTextField field = new JTextField();
      NAVAIDNumericInputVerifier v = new NAVAIDNumericInputVerifier(field);
      // The f is dropped, and 3.14159 rounds to 3.142 with no unit appended.
      field.setText("3.14159 f");
      assertTrue(v.shouldYieldFocus(field));
      assertEquals("3.142", field.getText());
      field.setText("abc");
      assertFalse(v.shouldYieldFocus(field));
      assertEquals("3.142", field.getText());
      String out = NAVAIDUtilTest.printed(() -> NAVAIDNumericInputVerifier.main(new String[0]));
      assertTrue(out.contains("PASSED on input 0 '23.0' ''"));
   }
}
