/*
 * Starts a small Swing window that shows the library's controls in use. One text field is checked
 * by NAVAIDInputVerifier and one by NAVAIDNumericInputVerifier. An Open button drives a
 * NAVAIDFileChooser limited to .txt files, and a Save button passes both fields' text to
 * NAVAIDUtil.saveFileViaDialogBox. Before building the window, main prints one unit conversion and
 * one runway offset position, and then queues all window work onto the Swing event thread.
 */
package Examples;

import Base.NAVAIDUtil;
import GUI.FileFilterBase;
import GUI.NAVAIDFileChooser;
import GUI.NAVAIDInputVerifier;
import GUI.NAVAIDNumericInputVerifier;
import Geom.LatLongCoord;
import Geom.Vec3;
import Units.AftrUnits;

import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Example host program for the library: a length field, a number field, an Open button with a
 * chooser that remembers the last .txt file, and a Save button that writes the fields' text.
 */
public class ControlsExample {

   /** The host program's own filter; the library holds none. */
   static class TextFileFilter extends FileFilterBase {
      @Override
      public String getExtension(){
         return "txt";
      }
      @Override
      public boolean accept(File f){
         // Directories are accepted so the user can browse into them, and the name is lowercased
         // first, so A.TXT passes too.
         return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
      }
      @Override
      public String getDescription(){
         return "Text files (*.txt)";
      }
   }

   public static void main(String[] args){
      System.out.println("100 m is " + AftrUnits.convert(100, "m", "ft") + " ft");
      // Bearing 90 points the runway east, so the 1000 ft x offset lands east of the threshold at
      // 42, -93; the tests expect about 0.00368 degrees more longitude.
      LatLongCoord p = NAVAIDUtil.getLatLongFromThresholdOffset(new LatLongCoord(42.0, -93.0),
              new Vec3(1000, 0, 0), 90.0);
      System.out.println("1000 ft down runway 090 from 42, -93 is at " + p.getLatitude() + ", "
              + p.getLongitude());

      // Swing components are built and shown on the event thread, and main returns at once.
      SwingUtilities.invokeLater(() -> {
         JFrame frame = new JFrame("NAVAID controls");
         JTextField length = new JTextField(12);
         length.setInputVerifier(new NAVAIDInputVerifier(length));
         JTextField number = new JTextField(8);
         number.setInputVerifier(new NAVAIDNumericInputVerifier(number));

         NAVAIDFileChooser chooser = new NAVAIDFileChooser(".");
         chooser.setFileFilter(new TextFileFilter());
         JButton open = new JButton("Open");
         open.addActionListener(e -> {
            // The path is printed only when the user approves; cancelling or closing the dialog
            // prints nothing.
            if(chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION){
               System.out.println("Opened '" + chooser.getSelectedFile().getPath() + "'");
            }
         });
         JButton save = new JButton("Save");
         // The call returns the chosen path, or null when the dialog is cancelled, as
         // NAVAIDUtilTest expects.
         save.addActionListener(e -> System.out.println("Saved to " + NAVAIDUtil.saveFileViaDialogBox(
                 length.getText() + "\n" + number.getText() + "\n", "fields.txt", "Save fields")));

         frame.setLayout(new FlowLayout());
         frame.add(new JLabel("Length"));
         frame.add(length);
         frame.add(new JLabel("Number"));
         frame.add(number);
         frame.add(open);
         frame.add(save);
         // Closing the window disposes the frame instead of exiting the JVM.
         frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
         frame.pack();
         frame.setVisible(true);
      });
   }
}
