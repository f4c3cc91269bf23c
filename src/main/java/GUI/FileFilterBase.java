/*
 * Swing file filter that must also supply an extension string, used as a lookup key.
 */
package GUI;

import javax.swing.filechooser.FileFilter;

public abstract class FileFilterBase extends FileFilter{
   public abstract String getExtension();
}
