/*
 * A variant of the verifier for plain numbers with no unit: the field holds only the rounded
 * number, and the unit state is always "". The leading number is parsed by the same pattern as the
 * parent. getUnitValue always returns "", so text after the number is accepted and dropped on
 * commit. Focus handling, beeping and restoring are inherited unchanged.
 */
package GUI;

import Base.NAVAIDUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;

public class NAVAIDNumericInputVerifier extends NAVAIDInputVerifier {

   /**
    * The parent constructor writes "0" with a default unit; this constructor then replaces it with
    * a bare "0".
    */
   public NAVAIDNumericInputVerifier(JTextField txtData){
      super(txtData);
      this.lastValidUnit = "";
      txtField.setText("0");
   }

   public NAVAIDNumericInputVerifier(){
      super();
      this.lastValidUnit = "";
   }

   @Override
   public void setLastValidValue(double val){
      this.lastValidValue = val;
   }

   /**
    * The argument is ignored; the unit is always reset to "".
    */
   @Override
   public void setLastValidUnit(String unit){
      this.lastValidUnit = "";
      System.out.println("NAVAIDNumericInputVerifier has a last valid unit of \"\" (empty)...");
   }

   @Override
   public void setTextFieldText(double val, String unit){
      double valDefault = NAVAIDUtil.roundToXDecimalPoints(val,getNumDecimalPlaces());
      lastValidValue = valDefault;
      lastValidUnit = "";
      txtField.setText(Double.toString(valDefault));
   }

   @Override
   public double getNumericValue(String s)throws Exception{
      try{
         if(s.equals("")){
            return 0;
         }
         String str = s.trim();
         str = str.replace(",", "."); // no trailing white space
         // extract the leading numeric value
         Pattern pattern = Pattern.compile(
                 "^\\s*[-+]?([0-9]*\\.[0-9]+|[0-9]+)",Pattern.CASE_INSENSITIVE);
         Matcher m = pattern.matcher(str);
         m.find();
         int start = m.start();
         int end = m.end();
         String numericVal = str.substring(start,end);
         numericVal = numericVal.trim();
         double val = Double.parseDouble(numericVal);

         if(m.find()){
            throw new Exception(
                    "Too many '.' or ',' in input; expects a maximum of only one of either");
         }

         return val;
      }catch(Exception e) {
         System.out.println("Invalid input to text box '" + s + "'");
         throw e;
      }
   }

   @Override
   public String getUnitValue(String s) throws Exception {
      return "";
   }

   /**
    * Demonstrates that "  23.0 f" passes, giving 23.0 with an empty unit.
    */
   public static void main(String [] args){
      ArrayList<String> input = new ArrayList<String>();
      input.add("  23.0 f");

      JTextField myTextField = new JTextField();
      try{
         for(int i = 0; i < input.size(); i++){
            NAVAIDInputVerifier v = new NAVAIDNumericInputVerifier(myTextField);
            double numericVal = v.getNumericValue(input.get(i));
            String unit = v.getUnitValue(input.get(i));
            System.out.println("PASSED on input " + i + " '" + numericVal +
                    "' '" + unit + "'");
         }
      }catch(Exception e) {
         System.out.println("Failed to verify input" + e.toString());
         e.printStackTrace();
      }
   }
}
