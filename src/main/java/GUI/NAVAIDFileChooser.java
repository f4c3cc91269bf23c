/*
 * A file chooser that remembers, for each filter extension, the file name last approved and
 * pre-fills it the next time an open or save dialog is shown. The extension-to-name map is the
 * shared state: approveSelection and setDefaultFileNameForDialog write it, and the show methods
 * read it. Entries are stored and found only while the active filter is a FileFilterBase, so other
 * filters give an empty default name. Save approvals of an existing file first ask before
 * overwriting. A key listener attached to the chooser and its leaf components only prints key
 * events.
 */
package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class NAVAIDFileChooser extends JFileChooser implements KeyListener{
   /**
    * Keyed by getExtension() of the active filter and holding only the bare file name, without its
    * directory; a later approval under the same extension replaces the earlier name.
    */
   HashMap<String,String> mapExtToRecentFileName = new HashMap<String,String>();

   public NAVAIDFileChooser(String startDirectory){
      super(startDirectory);
      this.addKeyListener(this);
      // Key events go to the deepest focused component, so the listener is attached to every leaf
      // found recursively, not just to the chooser itself.
      ArrayList<Component> lst = new ArrayList<Component>();
      for (int i = 0; i < this.getComponentCount(); i++) {
         getComponentRec(this.getComponent(i),lst);
      }
      for(int i = 0; i < lst.size(); i++){
         lst.get(i).addKeyListener(this);
      }
   }

   /**
    * Walks depth-first and adds only components with no children, so intermediate containers never
    * receive the listener.
    */
   protected void getComponentRec(Component c, ArrayList<Component> lst) {
      if(((Container)c).getComponentCount()==0) {
         lst.add(c);
         return;
      }
      Component[] children = ((Container)c).getComponents();
      for(int i=0;i<children.length;i++) {
         getComponentRec(children[i],lst);
      }
   }
   @Override
   public int showOpenDialog(Component parent) throws HeadlessException {
      return showOpenDialog(parent,null);
   }
   public int showOpenDialog(Component parent, String defaultFileName) {
      // A null name means using the remembered name for the current filter, or "" when there is
      // none.
      if (defaultFileName == null) {
         defaultFileName = getRecentlyUsedFileGivenCurrentFileFilterExtension();
      }
      this.setSelectedFile(new File(defaultFileName));
      System.out.println("Open Dialog Box file is '"+defaultFileName+"'...");
      return super.showOpenDialog(parent);
   }

   @Override
   public int showSaveDialog(Component parent) throws HeadlessException {
      return showSaveDialog(parent,null);
   }

   public int showSaveDialog(Component parent, String defaultFileName){
      if (defaultFileName == null) {
         defaultFileName = getRecentlyUsedFileGivenCurrentFileFilterExtension();
      }
      this.setSelectedFile(new File(defaultFileName));
      return super.showSaveDialog(parent);
   }

   @Override
   public void approveSelection() {
      // By default, will overwrite existing file when saving. Force it to check and warn for saving
      File selectedFile = this.getSelectedFile();
      // Only files that already exist are prompted for or recorded; a new file name goes straight
      // to the superclass approval and is never remembered.
      if(selectedFile != null && selectedFile.exists()){
         String selectedFileName = selectedFile.getPath();
         selectedFile = new File(selectedFileName);
         this.setSelectedFile(selectedFile);
         if (this.getDialogType() == JFileChooser.SAVE_DIALOG) {
            if(selectedFile.exists()){
               System.out.println("NAVAIDFileChooser selected '" + selectedFile.getPath() + "'...");
               int overwritePrompt = JOptionPane.showConfirmDialog(this
                       , "File '" + selectedFile.getPath() + "' already exists. "
                               + "Overwrite?", "Overwrite Existing File", JOptionPane.YES_NO_OPTION);
               // Any answer other than Yes, including closing the prompt, returns without
               // approving, so the dialog stays open for another choice.
               if(overwritePrompt != JOptionPane.YES_OPTION){
                  System.out.println("NAVAIDFileChooser not overwriting file...");
                  return;
               }
               // The name is recorded only after the overwrite is confirmed.
               updateRecentlyUsedFileToExtension(selectedFile.getName());
            }
         }
         if (this.getDialogType() == JFileChooser.OPEN_DIALOG){
            if(selectedFile.exists()){
               updateRecentlyUsedFileToExtension(selectedFile.getName());
            }
         }
      }
      super.approveSelection();
   }

   /**
    * Records the name under the current filter's extension and moves the chooser to it;
    * JFileChooser uses the parent folder when given a file that is not a directory.
    */
   public void setDefaultFileNameForDialog(File selectedFile) {
      updateRecentlyUsedFileToExtension(selectedFile.getName());
      this.setCurrentDirectory(selectedFile);
   }

   protected void updateRecentlyUsedFileToExtension(String filename){
      if (this.getFileFilter() instanceof FileFilterBase){
         String ext = ((FileFilterBase)this.getFileFilter()).getExtension();
         System.out.println("FF Tostring is '"+ext);
         this.mapExtToRecentFileName.put(ext,filename);
      }
   }

   /**
    * Returns "" both for a filter that is not a FileFilterBase and for an extension with no
    * remembered name.
    */
   protected String getRecentlyUsedFileGivenCurrentFileFilterExtension(){
      if (!(this.getFileFilter() instanceof FileFilterBase)) {
         return "";
      }
      String ext = ((FileFilterBase)this.getFileFilter()).getExtension();
      String file = this.mapExtToRecentFileName.get(ext);
      if (file == null) {
         return "";
      }
      return file;
   }

   /**
    * The three key handlers only log the key character and never consume or change the event.
    */
   @Override
   public void keyTyped(KeyEvent e) {
      System.out.println("typed " + e.getKeyChar());
   }

   @Override
   public void keyPressed(KeyEvent e) {
      System.out.println("pressed " + e.getKeyChar());
   }

   @Override
   public void keyReleased(KeyEvent e) {
      System.out.println("released " + e.getKeyChar());
   }
}
