/*
 * A Swing input verifier for a text field that holds a length, written as a leading number with an
 * optional unit alias after it. verify only parses; shouldYieldFocus commits valid text by
 * rewriting the field with the value converted to this verifier's default unit and rounded.
 * Invalid text makes it beep, put back the last committed value and keep focus. setTextFieldText
 * is the single place that updates lastValidValue and lastValidUnit, which the restore step reads
 * back. Alias lookup, default units and conversion are delegated to AftrUnits.
 */
package GUI;

import Base.NAVAIDUtil;

import Units.AftrUnits;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NAVAIDInputVerifier extends InputVerifier {

   /**
    * When non-null, this is both the unit assumed for input without a suffix and the unit every
    * committed value is converted into; null means the global default length unit.
    */
   protected String localDefaultUnit = null; // If the user begins to edit a text field that
   // does not include a unit specification (i.e. ds, ft, in, etc.) them
   // assume the unit is in this value if this value is not null. Sort
   // of a 'limbo' val
   protected double lastValidValue = 0.0;
   protected String lastValidUnit = "";
   protected JTextField txtField = null;
   /**
    * Number of decimal places setTextFieldText rounds to before showing and storing a value.
    */
   protected int numDecimalPlaces = AftrUnits.getDefaultNumDecimalPlaces();


   /**
    * The field shows "0" in the global default unit, while lastValidValue stays 0.0 and
    * lastValidUnit "" until the first commit.
    */
   public NAVAIDInputVerifier(JTextField txtData){
      super();
      this.txtField = txtData;
      txtField.setText("0 "+ AftrUnits.getDefaultLengthUnit());
   }

   /**
    * Leaves txtField null; setVerifierJTextField must be called before any method that reads or
    * writes the field.
    */
   public NAVAIDInputVerifier(){
      super();
   }

   public void setNumDecimalPlaces(int numDecimalPlaces){
      this.numDecimalPlaces = numDecimalPlaces;
   }

   public int getNumDecimalPlaces(){
      return this.numDecimalPlaces;
   }

   public void setVerifierJTextField(JTextField txtField) {
      this.txtField = txtField;
      this.txtField.setText("0 " + AftrUnits.getDefaultLengthUnit());
   }

   public void setLastValidValue(double val){
      this.lastValidValue = val;
   }

   public double getLastValidValue(){
      return this.lastValidValue;
   }

   public void setLastValidUnit(String unit){
      // The unit is trimmed and lower-cased before alias resolution.
      String s = unit.trim().toLowerCase();
      this.lastValidUnit = AftrUnits.resolveLengthAliases(s);
   }

   public String getLastValidUnit(){
      return this.lastValidUnit;
   }

   /**
    * Null clears the local default; an alias that cannot be resolved leaves the current local
    * default unchanged.
    */
   public void setDefaultUnitForThisVerifier(String s){
      if(s == null){
         this.localDefaultUnit = null;
         return;
      }
      String unit = AftrUnits.resolveLengthAliases(s);
      if(unit == null){
         System.out.println("WARNING: NAVAIDInputVerifier::setDefaultUnitForThisVerifier() " +
                            "could not resovleLengthAlias of '"+ s + "'. Not changing state...\n");
         return;
      }
      this.localDefaultUnit = unit;
   }

   /**
    * Converts val from unit into the local default (or global default) unit, rounds it, records
    * the result as the last valid value and unit, then writes "value unit" using Java's
    * double-to-text form, so 3 becomes "3.0" before the unit.
    */
   public void setTextFieldText(double val, String unit){
      double valDefault = 0.0;
      if(this.localDefaultUnit == null){
         valDefault = AftrUnits.convertLengthValue(val,unit,AftrUnits.getDefaultLengthUnit());
      }else{
         valDefault = AftrUnits.convertLengthValue(val, unit, this.localDefaultUnit);
      }
      valDefault = NAVAIDUtil.roundToXDecimalPoints(valDefault,getNumDecimalPlaces());
      lastValidValue = valDefault;
      if(this.localDefaultUnit == null){
         lastValidUnit = AftrUnits.getDefaultLengthUnit();
      }else{
         lastValidUnit = this.localDefaultUnit;
      }
      txtField.setText(valDefault+" "+lastValidUnit);
   }

   public String getTextFieldText(){
      return txtField.getText();
   }

   @Override
   public boolean shouldYieldFocus(JComponent comp) {
      // verify parses without side effects; only after it succeeds does commitNewValue parse again
      // and rewrite the field.
      boolean validInput = verify(comp);
      if(validInput == true ){
         commitNewValue(comp);
         return true;
      }else{
         Toolkit.getDefaultToolkit().beep();
         JTextField txt = (JTextField)comp;
         // The text is restored before selectAll so the selection covers the restored value;
         // returning false keeps focus in the field.
         restoreInputToLastValidValue();
         txt.selectAll();
         txt.requestFocusInWindow();
         return false;
      }
   }

   @Override
   public boolean verify(JComponent comp) {
      // Passing false keeps verify free of changes to the field and to the last-valid state.
      return checkField(comp, false);
   }

   protected void commitNewValue(JComponent comp) {
      checkField(comp, true);
   }

   /**
    * Any exception from either parser makes the text invalid; with changeIt true the parsed value
    * and unit are written back through setTextFieldText.
    */
   protected boolean checkField(JComponent comp, boolean changeIt) {
      String s = ((JTextField)comp).getText();

      try{
         double v = getNumericValue(s);
         String unit = getUnitValue(s);
         if(changeIt){
            setTextFieldText(v,unit);
         }
      }catch(Exception e){
         return false;
      }

      return true;
   }

   public double getNumericValue(String s)throws Exception{
      try{
         // Only the exact empty string gives 0 here; a whitespace-only string trims to empty, the
         // pattern then fails to match and the input is rejected.
         if(s.equals("")){
            return 0;
         }
         String str = s.trim();
         // Commas become decimal points, so "12,352 ft" parses as 12.352.
         str = str.replace(",", "."); // no trailing white space
         // extract the leading numeric value
         Pattern pattern = Pattern.compile(
                 "^\\s*[-+]?([0-9]*\\.[0-9]+|[0-9]+)",Pattern.CASE_INSENSITIVE);
         Matcher m = pattern.matcher(str);
         // If nothing matches (e.g. "abc"), m.start() throws IllegalStateException, which the
         // catch below turns into invalid input.
         m.find();
         int start = m.start();
         int end = m.end();
         // Text after the number is ignored here and left to getUnitValue; e.g. "  -323.343w "
         // trims to "-323.343w" and yields -323.343.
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

   public String getUnitValue(String s) throws Exception {
      try{
         String str = s.trim();
         str = str.replace(",",".");
         // pull out the 'unit' indicator that is at the end on the string. Note, if this is not indicated
         // and the 'local default' unit (localDefaultUnit) is not null, then default
         // using that unit, otherwise, set it to the GLOBAL default length unit determined in AftrUnits...
         // ensure that after the numeric input value, only valid unit deliminator's follow -- units
         // deliminators are shown in "resolveLengthAliases(unit_deliminator)"
         String[] parts = str.split("^\\s*[-+]?([0-9]*\\.[0-9]+|[0-9]+)");
         if (parts.length == 2) {
            String rhs = parts[1].trim();
            // A null result means the suffix is not a known alias; the message then lists every
            // supported alias.
            String theUnit = AftrUnits.resolveLengthAliases(rhs);
            if (theUnit == null) {
               // ensure any alpha remaining chars agree with one of the valid deliminators indicating
               // a measurement unit
               ArrayList<String> supportedLenUnits = AftrUnits.getAllLengthAliases();
               String error = "Invalid unit qualifier, must be only )";
               for (int j = 0; j < supportedLenUnits.size(); j++) {
                  error = error + "'" + supportedLenUnits.get(j) + "', ";
               }
               throw new Exception(error);
            }
            return theUnit;
         } else { // unit indicator not found, use local/default unit...
            // With no suffix, the local default wins over the global default length unit.
            if (this.localDefaultUnit != null) {
               return this.localDefaultUnit;
            } else {
               return AftrUnits.getDefaultLengthUnit();
            }
         }
      }catch(Exception e){
         System.out.println("Invalid unit qualifier in NAVAIDInputVerifier::getUnitValue...");
         throw e;
      }
   }

   /**
    * The stored value and unit pass through setTextFieldText again, so conversion and rounding are
    * reapplied.
    */
   public void restoreInputToLastValidValue(){
      this.setTextFieldText(this.lastValidValue,this.lastValidUnit);
   }

   /**
    * Runs the sample strings through both parsers; since the try wraps the whole loop, the first
    * rejected string stops the run.
    */
   public static void main(String [] args){
      ArrayList<String> input = new ArrayList<String>();
      input.add("  323.343 w ");
      input.add("  -323.343w ");
      input.add("  +323.343w ds");
      input.add("123.456");
      input.add(".456");
      input.add("0.456");
      input.add("789");
      input.add("-789");
      input.add("452.");
      input.add("-452.");
      input.add("9873,");
      input.add("9873,w");
      input.add("-9873,w");
      input.add("9873, w");
      input.add("3754.343a");
      input.add("383282,343");
      input.add("12,352 ft   ");
      input.add("12,352f");
      input.add("-12,352f");

      try{
         for(int i = 0; i < input.size(); i++){
            JTextField txt = new JTextField();
            NAVAIDInputVerifier v = new NAVAIDInputVerifier(txt);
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
