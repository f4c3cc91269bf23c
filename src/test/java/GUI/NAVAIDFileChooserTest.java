/*
 * Tests NAVAIDFileChooser by driving its real modal dialogs. A helper thread polls for a showing
 * dialog and acts on it through the Swing event thread while the test thread is blocked in
 * showSaveDialog or showOpenDialog. The test checks that approving an existing file asks before
 * overwriting, that answering No keeps the chooser open, and that the last file name is remembered
 * per filter extension. answer is also used by NAVAIDUtilTest.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Base.NAVAIDUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NAVAIDFileChooserTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Unlike the example program's filter, this extension match is case-sensitive.
    */
   static FileFilterBase filter(String ext){
      return new FileFilterBase(){
         public String getExtension(){
            return ext;
         }
         public boolean accept(File f){
            return f.isDirectory() || f.getName().endsWith("." + ext);
         }
         public String getDescription(){
            return ext;
         }
      };
   }

   /**
    * Depth-first search that returns c itself if it matches, otherwise the first match among its
    * descendants in component order, or null.
    */
   static <T> T find(Component c, Class<T> type){
      if(type.isInstance(c)){
         return type.cast(c);
      }
      if(c instanceof Container){
         for(Component child : ((Container)c).getComponents()){
            T t = find(child, type);
            if(t != null){
               return t;
            }
         }
      }
      return null;
   }

   /** Waits for a showing dialog that holds a component of the given type, as a user would. */
   public static <T> T showing(Class<T> type){
      // Polls 200 times, 50 ms apart, so it gives up after about 10 seconds; an interrupt returns
      // null instead.
      for(int i = 0; i < 200; i++){
         for(Window w : Window.getWindows()){
            // Only showing JDialogs are searched, starting from their content pane.
            T t = w.isShowing() && w instanceof JDialog ? find(((JDialog)w).getContentPane(), type) : null;
            if(t != null){
               return t;
            }
         }
         try{
            Thread.sleep(50);
         }catch(InterruptedException e){
            return null;
         }
      }
      throw new AssertionError("no dialog with a " + type.getSimpleName() + " showed");
   }

   /** Once a file chooser dialog shows, does the action to it on the event thread. */
   public static void answer(Consumer<JFileChooser> action){
      // A separate thread is needed because the caller is about to block in a modal dialog; the
      // action is handed to the event thread, where Swing components must be touched.
      new Thread(() -> {
         JFileChooser c = showing(JFileChooser.class);
         SwingUtilities.invokeLater(() -> action.accept(c));
      }).start();
   }

   static void answerPrompt(int option){
      JOptionPane pane = showing(JOptionPane.class);
      SwingUtilities.invokeLater(() -> pane.setValue(option));
      // Spins until the prompt window has hidden, so a following showing call cannot find the same
      // pane again; this must run off the event thread, which it would otherwise block.
      while(SwingUtilities.getWindowAncestor(pane).isShowing()){
         Thread.yield();
      }
   }

   @Test(timeout = 30000)
   public void asksBeforeOverwritingAndRemembersPerExtension() throws Exception{
      File existing = tmp.newFile("a.txt");
      NAVAIDUtil.writeASCIITextFile(existing.getPath(), "keep");
      NAVAIDFileChooser chooser = new NAVAIDFileChooser(tmp.getRoot().getPath());
      FileFilterBase txt = filter("txt");
      chooser.setFileFilter(txt);
      // A one-element array lets the lambda store a result that the test thread reads afterwards.
      boolean[] openAfterNo = {false};
      new Thread(() -> {
         showing(JFileChooser.class);
         SwingUtilities.invokeLater(() -> {
            // The first approval targets an existing file and raises the overwrite prompt. No
            // leaves the chooser open, a second approval raises the prompt again, and Yes closes
            // the chooser with APPROVE_OPTION.
            chooser.setSelectedFile(existing);
            chooser.approveSelection();
         });
         answerPrompt(JOptionPane.NO_OPTION);
         openAfterNo[0] = chooser.isShowing();
         SwingUtilities.invokeLater(() -> chooser.approveSelection());
         answerPrompt(JOptionPane.YES_OPTION);
      }).start();
      assertEquals(JFileChooser.APPROVE_OPTION, chooser.showSaveDialog(null));
      assertTrue(openAfterNo[0]);
      // Approving only closes the dialog, so the file keeps its content.
      assertEquals("keep", NAVAIDUtil.readASCIITextFile(existing.getPath()));

      // the name is remembered for .txt only
      chooser.setFileFilter(filter("dat"));
      // Nothing has been used yet with .dat, so the remembered name stays empty until one is set.
      assertEquals("", chooser.getRecentlyUsedFileGivenCurrentFileFilterExtension());
      chooser.setDefaultFileNameForDialog(new File(tmp.getRoot(), "b.dat"));
      assertEquals("b.dat", chooser.getRecentlyUsedFileGivenCurrentFileFilterExtension());
      chooser.setFileFilter(txt);
      String[] offered = {null};
      answer(c -> {
         offered[0] = c.getSelectedFile().getName();
         c.cancelSelection();
      });
      // Back on .txt, the open dialog preselects a.txt, remembered from the approved save.
      assertEquals(JFileChooser.CANCEL_OPTION, chooser.showOpenDialog(null));
      assertEquals("a.txt", offered[0]);
   }
}
